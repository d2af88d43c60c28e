package app.phone;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

/**
 * Helpers for what screen readers read.
 */
public final class AccessibilityText {
    /**
     * Off unless set; RetrofitClientInstance reads it (through isEnabled) as its delay-injection
     * flag.
     */
    public static boolean enabled = false;

    public AccessibilityText() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The instance through which screens announce their own texts. */
    public static final AccessibilityText helper = new AccessibilityText();

    /** Reads out the text as the screen of the activity opens (screens that show no header). */
    public void announce(Activity activity, CharSequence text) {
        if (activity != null && text != null) {
            activity.getWindow().getDecorView().announceForAccessibility(text);
        }
    }

    /** Screen readers skip the view (for example a label that its value already reads out). */
    public static void excludeFromAccessibility(View view) {
        if (view != null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /** Reads out the text of the view now (for example an error that just appeared). */
    public static void announce(View view) {
        if (view instanceof TextView) {
            view.announceForAccessibility(((TextView) view).getText());
        } else if (view != null && view.getContentDescription() != null) {
            view.announceForAccessibility(view.getContentDescription());
        }
    }

    /** A view that is shown is read out, one that is hidden is left out (the dependent's "add photo" label). */
    public static void updateAccessibility(View view) {
        if (view != null) {
            view.setImportantForAccessibility(view.getVisibility() == View.VISIBLE
                    ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /** Marks the view as a heading, so screen readers can jump to it. */
    public static void updateHeaderText(View view) {
        if (view != null) {
            ViewCompat.setAccessibilityHeading(view, true);
        }
    }

    /** The text as one line to read out: line breaks and runs of spaces become one space. */
    public static String format(CharSequence text) {
        if (text == null) {
            return "";
        }
        return text.toString().replaceAll("\\s+", " ").trim();
    }

    /** The label as it is spoken inside a sentence (AccessibilityUtils.toSpokenText). */
    public String toSpokenText(CharSequence label) {
        return com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils.toSpokenText(label);
    }

    public static String describe(CharSequence text) {
        return format(text);
    }

    public static String toContentDescription(CharSequence text) {
        return format(text);
    }

    public static String contentDescriptionOf(CharSequence text) {
        return format(text);
    }

    /** The description read out with the row's selected state first (pick-and-process settings rows). */
    public static String describeSelection(boolean selected, CharSequence description) {
        return (selected ? "Selected, " : "Not selected, ") + format(description);
    }

    /**
     * Whether screens show the menu item that offers, as a plain action, what sighted users do by
     * gesture: shown while a screen reader (touch exploration) is on.
     */
    public static boolean isMenuItemVisible() {
        android.view.accessibility.AccessibilityManager manager = (android.view.accessibility.AccessibilityManager)
                com.elrifen.ezreceipts.EzReceiptsApp.getInstance().getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isTouchExplorationEnabled();
    }

    /** Screen readers announce the view's click as this action ("double tap to ..."). */
    public static void setClickActionLabel(View view, CharSequence label) {
        if (view != null) {
            ViewCompat.replaceAccessibilityAction(view,
                    androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, label, null);
        }
    }

    /** Moves the screen reader to the view and reads it out (for example a warning that just appeared). */
    public void focus(View view) {
        if (view != null) {
            view.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            announce(view);
        }
    }

    /** A list or panel is read out as one container: screen readers visit it and then its rows. */
    public void configure(View view) {
        if (view != null) {
            ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
}
