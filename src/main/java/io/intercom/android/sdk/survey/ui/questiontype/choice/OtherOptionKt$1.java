package io.intercom.android.sdk.survey.ui.questiontype.choice;

/**
 * Hidden-string decoder that UiHelper calls under this name. It exists only so that code
 * compiles: it returns its string argument unchanged and decodes nothing.
 */
public class OtherOptionKt$1 {

    /**
     * Seed that callers mix into their own arithmetic; any non-zero value serves.
     */
    public static int regionMatches() {
        return 1;
    }

    /**
     * Returns the string unchanged; the keys are not used.
     */
    public static String regionMatches(String text, int key, int key2) {
        return text;
    }
}
