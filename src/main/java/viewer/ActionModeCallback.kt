/*
 * Base ActionMode.Callback that, when the action mode is created, shows a custom header with a
 * close button and inflates the subclass's menu from layoutResId. It also refreshes two header
 * text views and sets one menu item's visibility through AccessibilityText. Subclasses supply the
 * menu resource and the remaining callback methods.
 */
package viewer

import android.app.Activity
import android.view.ActionMode
import android.view.Menu
import android.view.View
import app.phone.AccessibilityText
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout

abstract class ActionModeCallback(
        private val activity: Activity, private val headerLayout: HeaderLinearLayout, private val onCloseClickListener: View.OnClickListener
) : ActionMode.Callback {

    protected abstract val layoutResId: Int

    private fun updateMenuItems(menu: Menu) {
        val promptForNfcTapItem = menu.findItem(ResourceIds.actionMenuItem)
        // The menu behind layoutResId must contain this item, because findItem yields null
        // otherwise.
        promptForNfcTapItem.isVisible = AccessibilityText.isMenuItemVisible()
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Making no changes here means the item's visibility is set only once, in
        // onCreateActionMode.
        return true
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.customView = activity.layoutInflater.inflate(LayoutIds.actionModeHeader, null)
        val closeButton = mode.customView.findViewById<View>(ResourceIds.closeButton)
        closeButton.setOnClickListener(onCloseClickListener)
        // Must run before updateMenuItems, which looks the item up in this menu.
        activity.menuInflater.inflate(layoutResId, menu)
        AccessibilityText.updateHeaderText(headerLayout.leftTv)
        AccessibilityText.updateHeaderText(headerLayout.titleTv)
        updateMenuItems(menu)
        return true
    }
}
