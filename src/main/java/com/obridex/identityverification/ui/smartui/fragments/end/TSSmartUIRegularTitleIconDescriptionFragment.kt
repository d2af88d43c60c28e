/*
 * Base for end screens made of a title, an icon and a description. Subclasses supply only string
 * keys, fallback text and a drawable id. This class inflates the shared layout and fills it from
 * the current config's strings. A missing key falls back per field, so one configured key still
 * shows beside the other field's default text.
 */
package com.obridex.identityverification.ui.smartui.fragments.end

import android.view.ViewGroup

import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.ui.smartui.fragments.TSSmartUIFragment
import com.obridex.idv.databinding.TsSmartUiRegularTitleIconDescriptionViewBinding

import androidx.viewbinding.ViewBinding

internal abstract class TSSmartUIRegularTitleIconDescriptionFragment : TSSmartUIFragment() {

    override fun contentViewViewBinding(viewGroup: ViewGroup): ViewBinding {
        return TsSmartUiRegularTitleIconDescriptionViewBinding.inflate(layoutInflater, viewGroup, false)
    }

    /**
     * Reads the abstract properties at bind time, so subclass getters run after construction and
     * may return constant values.
     */
    override fun manageContentView(view: ViewBinding) {
        (view as? TsSmartUiRegularTitleIconDescriptionViewBinding)?.let { binding ->
            val strings = TSIDVConfigManager.getCurrentConfig().strings
            binding.tsSmartUiRegularTitle.text = (strings[titleStringsKey] ?: defaultTitle)
            binding.tsSmartUiRegularDescription.text = (strings[descriptionStringsKey] ?: defaultDescription)
            // Must be a valid drawable resource id; otherwise setImageResource cannot load an
            // image.
            binding.tsSmartUiRegularIcon.setImageResource(iconDrawableResId)
        }
    }

    abstract val titleStringsKey: String
    abstract val descriptionStringsKey: String
    abstract val defaultTitle: String
    abstract val defaultDescription: String
    abstract val iconDrawableResId: Int
}
