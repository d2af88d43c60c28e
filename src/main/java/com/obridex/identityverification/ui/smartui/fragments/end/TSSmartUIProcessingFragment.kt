/*
 * Shows the in-progress screen with a title, a description and an indeterminate progress bar.
 * Inflating comes first; the base fragment then passes the inflated binding to manageContentView.
 * That method takes each text from the current config's strings, or its built-in fallback when the
 * key is absent, and tints the spinner with the branding primary color or a fixed default.
 */
package com.obridex.identityverification.ui.smartui.fragments.end

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup

import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.ui.smartui.fragments.TSSmartUIFragment
import com.obridex.idv.databinding.TSSmartuiProcessingViewLayoutBinding

import androidx.viewbinding.ViewBinding

internal class TSSmartUIProcessingFragment : TSSmartUIFragment() {

    companion object {
        private const val TITLE_KEY = "verification_in_progress"
        private const val LOADING_TITLE = "Verification in progress"

        /**
         * The key is matched exactly as written, case included, so the config's strings must use
         * this spelling.
         */
        private const val DESCRIPTION_KEY = "Please_wait"
        private const val LOADING_DESCRIPTION = "Please wait"

        private const val PROGRESSBAR_DEFAULT_COLOR = "#1890ff"
    }

    override fun contentViewViewBinding(viewGroup: ViewGroup): ViewBinding {
        return TSSmartuiProcessingViewLayoutBinding.inflate(layoutInflater, viewGroup, false)
    }

    /**
     * If the binding is not the processing layout's binding, the safe cast yields null and nothing
     * is set.
     */
    override fun manageContentView(view: ViewBinding) {

        (view as? TSSmartuiProcessingViewLayoutBinding)?.let { binding ->
            val strings = TSIDVConfigManager.getCurrentConfig().strings
            binding.smartUiLoadingTitle.text = (strings[TITLE_KEY] ?: LOADING_TITLE)
            binding.smartUiLoadingDescription.text = (strings[DESCRIPTION_KEY] ?: LOADING_DESCRIPTION)
            // Color.parseColor throws IllegalArgumentException for a value it cannot read, such as
            // a name it does not recognise or a malformed hex string.
            TSIDVConfigManager.getCurrentConfig().branding?.primaryColor?.let {
                binding.smartUiLoadingProgressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(it))
            } ?: run {
                binding.smartUiLoadingProgressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(PROGRESSBAR_DEFAULT_COLOR))
            }
        }
    }
}
