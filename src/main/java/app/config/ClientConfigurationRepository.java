package app.config;

/**
 * Hidden-string decoder that UiHelper calls under this name. It exists only so that code
 * compiles: it returns its string argument unchanged and decodes nothing.
 */
public final class ClientConfigurationRepository {

    private ClientConfigurationRepository() {
    }

    /**
     * Returns the string unchanged; the key is not used.
     */
    public static String decode(int key, String text) {
        return text;
    }
}
