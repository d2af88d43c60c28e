/*
 * Bottom sheet dialog fragment that applies the BottomSheetDialogTheme style and opens fully
 * expanded; it is open, so other sheets can extend it.
 */
package com.obridex.identityverification.ui.smartui.fragments.start

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obridex.idv.R

open class TSRoundedBottomSheetFragment: BottomSheetDialogFragment() {
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The expanded state makes the sheet open at full height instead of its collapsed peek
        // height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
}
