package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import app.phone.AccessibilityText
import android.text.Editable
import android.text.Selection
import android.view.View
import base.BaseDialogFragment
import app.ui.binding.NumberInputDialogBinding
import ui.textwatchers.TextChangeWatcher

/**
 * Hc pmp enter number dialog fragment
 *
 * @constructor Create empty Hc pmp enter number dialog fragment
 */
class HcPmpEnterNumberDialogFragment :
    BaseDialogFragment<NumberInputDialogBinding>(NumberInputDialogBinding::inflate) {

    /**
     * Length limit watcher
     *      - drops the character typed past [maxLength] and shows the warning text, hides it otherwise
     *
     * @property maxLength longest accepted input
     * @property fragment fragment whose warning text is shown or hidden
     */
    class LengthLimitWatcher(
        private val maxLength: Int,
        private val fragment: HcPmpEnterNumberDialogFragment
    ): TextChangeWatcher() {

        override fun afterTextChanged(editable: Editable) {
            super.afterTextChanged(editable)

            if (editable.length > maxLength) {
                // Only the character just before the cursor is removed, i.e. the one just typed.
                // Editing here re-runs this watcher, so a paste over the limit is trimmed one
                // character per call until it fits. The warning still ends visible, because the
                // nested call's hide runs before this line.
                val cursor = Selection.getSelectionEnd(editable).let { if (it > 0) it else editable.length }
                editable.delete(cursor - 1, cursor)
                fragment.viewBinding.warningTv.visibility = View.VISIBLE
                AccessibilityText.helper.focus(fragment.viewBinding.warningTv)
            } else {
                // INVISIBLE, not GONE, keeps the warning's space so the layout doesn't shift.
                fragment.viewBinding.warningTv.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Parse exception
     *
     * @constructor Create empty Parse exception
     */
    private class ParseException: RuntimeException()

    /**
     * Configure edit text exception
     *
     * @constructor Create empty Configure edit text exception
     */
    private class ConfigureEditTextException: RuntimeException()
}
