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
     * The label of a switch followed by its role.
     */
    public static String switchDescription(CharSequence label) {
        return label + ", switch";
    }

    /**
     * A tappable area that runs an action, spoken as a button.
     */
    public static String actionDescription(CharSequence label) {
        return buttonDescription(label);
    }

    /**
     * A header button that shows an icon, spoken by its label as a button.
     */
    public static String iconButtonDescription(CharSequence label) {
        return buttonDescription(label);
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

    /**
     * Moves the screen reader's focus to the view, so that it is spoken first.
     */
    public static void requestAccessibilityFocus(android.view.View view) {
        view.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        view.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Has the screen reader speak the text (nothing when no screen reader is on).
     */
    public static void announce(String text) {
        android.content.Context context = com.elrifen.ezreceipts.EzReceiptsApp.getInstance();
        android.view.accessibility.AccessibilityManager manager = (android.view.accessibility.AccessibilityManager)
                context.getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        android.view.accessibility.AccessibilityEvent event = android.view.accessibility.AccessibilityEvent.obtain(
                android.view.accessibility.AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setPackageName(context.getPackageName());
        event.getText().add(text);
        manager.sendAccessibilityEvent(event);
    }

    /**
     * The description of a header's next button.
     */
    public static String getNextButtonDescription() {
        return buttonDescription(com.elrifen.ezreceipts.EzReceiptsApp.getInstance().getString(com.elrifen.ezreceipts.R.string.next));
    }

    /**
     * The description of a header's help button that explains the given topic.
     */
    public static String getHelpButtonDescription(String topic) {
        return buttonDescription(topic + " help");
    }

    // wizard
    /**
     * The description of a header's right (next) button.
     */
    public static String getRightButtonDescription() {
        return getNextButtonDescription();
    }

    /**
     * The description of a button that opens the date of the given label.
     */
    public static String formatDateDescription(String dateLabel) {
        return buttonDescription(dateLabel);
    }
}
