package app.text;

/**
 * Hidden-string decoder that UiHelper calls under this name. It exists only so that code
 * compiles: it returns its string argument unchanged and decodes nothing.
 */
public final class Decoder {

    private Decoder() {
    }

    /**
     * Returns the string unchanged; the keys are not used.
     */
    public static String decode(String text, int key, int key2) {
        return text;
    }
}
