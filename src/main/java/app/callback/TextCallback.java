package app.callback;

/**
 * Receives a pair of text values.
 */
public interface TextCallback {
    /**
     * Both arguments are Strings, so passing them in the wrong order still compiles.
     */
    void onText(String purpose, String text);
}
