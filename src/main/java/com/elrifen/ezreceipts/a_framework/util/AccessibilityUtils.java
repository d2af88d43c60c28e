package com.elrifen.ezreceipts.a_framework.util;

/**
 * Texts that screen readers speak for controls.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /**
     * The label of a button followed by its role, as TalkBack announces buttons.
     */
    public static String buttonDescription(CharSequence label) {
        return label + ", button";
    }

    /**
     * The description of a control labelled by the given text: the text itself, or empty when
     * there is none.
     */
    public static String contentDescriptionOf(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /**
     * A label as it is spoken inside a sentence: in lower case.
     */
    public static String toSpokenText(CharSequence label) {
        return label == null ? "" : label.toString().toLowerCase(java.util.Locale.getDefault());
    }
}
