/*
 * Shows the completion screen. It inflates its own layout rather than the shared title, icon and
 * description one. manageContentView gets the inflated binding from the base fragment and fills
 * its two text views from the current config's strings, using the built-in defaults for any
 * missing key.
 */
package com.obridex.identityverification.ui.smartui.fragments.end

import android.view.ViewGroup

import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.ui.smartui.fragments.TSSmartUIFragment
import com.obridex.idv.databinding.TsSmartUiCompletedViewBinding

import androidx.viewbinding.ViewBinding

internal class TSSmartUSCompletedFragment : TSSmartUIFragment() {

    companion object {
        private const val COMPLETED_TITLE_KEY = "verification_complete"
        private const val COMPLETED_DESCRIPTION_KEY = "click_continue_to_proceed"
        private const val COMPLETED_TITLE_DEFAULT_VALUE = "Verification complete"
        private const val COMPLETED_DESCRIPTION_DEFAULT_VALUE = "Click continue to proceed"
    }

    override fun contentViewViewBinding(viewGroup: ViewGroup): ViewBinding {
        return TsSmartUiCompletedViewBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun manageContentView(view: ViewBinding) {
        (view as? TsSmartUiCompletedViewBinding)?.let { binding ->
            val strings = TSIDVConfigManager.getCurrentConfig().strings
            binding.tsSmartUiCompletedTitle.text = (strings[COMPLETED_TITLE_KEY] ?: COMPLETED_TITLE_DEFAULT_VALUE)
            // The description-key text is set on the continue view itself; no separate description
            // view is filled here.
            binding.tsSmartUiCompletedContinue.text = (strings[COMPLETED_DESCRIPTION_KEY] ?: COMPLETED_DESCRIPTION_DEFAULT_VALUE)
        }
    }

}
