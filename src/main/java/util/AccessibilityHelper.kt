package util

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Accessibility helpers of the screens.
 */
object AccessibilityHelper {
    /** Moves the accessibility focus (what a screen reader reads next) to the view. */
    @JvmStatic
    fun focus(view: View) {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }
}
