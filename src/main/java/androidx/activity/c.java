package androidx.activity;

/**
 * Hidden-string decoder called by the app's code. It exists only so that code compiles: it
 * returns its string argument unchanged and decodes nothing.
 */
public final class c {

    private c() {
    }

    /**
     * Seed that callers mix into their own arithmetic; any non-zero value serves.
     */
    public static int a() {
        return 1;
    }

    /**
     * Returns the string unchanged; the key is not used.
     */
    public static String b(String text, int key) {
        return text;
    }
}
