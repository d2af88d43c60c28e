package com.obridex.identityverification.ui.smartui.fragments.end.retry

import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.image_processing.ImageUtils
import com.obridex.identityverification.ui.smartui.fragments.TSSmartUIFragment
import com.obridex.identityverification.ui.smartui.models.SmartUIRecaptureReason
import com.obridex.idv.R
import com.obridex.idv.databinding.TsSmartUiRetryViewBinding
import androidx.viewbinding.ViewBinding
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/**
 * This class is responsible for displaying the "retry" view in the SmartUI flow.
 * It extends [TSSmartUIFragment] and displays a title, a message, an optional customer message
 * and an icon to the user, based on a specified capture (or scanning) error from the Smart UI flow.
 *
 * @param reason The specific reason for retrying.
 */
internal class TSSmartUIRetryFragment() : TSSmartUIFragment() {

    constructor(reason: SmartUIRecaptureReason) : this() {
        arguments = Bundle().apply { putParcelable(REASON, reason) }
    }

    /**
     * Kept in the arguments, so a fragment the system recreates with the no-argument constructor
     * still has it.
     */
    @Suppress("DEPRECATION")
    private val reason: SmartUIRecaptureReason by lazy { requireArguments().getParcelable(REASON)!! }

    /**
     * Inflates the [TsSmartUiRetryViewBinding] for the content view.
     *
     * @param viewGroup The view group to inflate into.
     * @return The inflated [ViewBinding] for this fragment.
     */
    override fun contentViewViewBinding(viewGroup: ViewGroup): ViewBinding {
        val viewBinding = TsSmartUiRetryViewBinding.inflate(layoutInflater, viewGroup, false)
        return viewBinding
    }

    /**
     * Manages the content view by setting the appropriate texts and icons based on the retry reason.
     *
     * @param view The [ViewBinding] providing access to the layout.
     */
    override fun manageContentView(view: ViewBinding) {
        // The safe cast means a binding of any other type is ignored and no text or icon is set.
        val contentViewBinding: TsSmartUiRetryViewBinding? = view as? TsSmartUiRetryViewBinding
        contentViewBinding?.apply {
            tsSmartUiRegularTitle.text = getTitle()
            tsSmartUiDescription.text = getMessage()
            // The customer message view is shown only when the config holds
            // "<key>_customer_message"; otherwise its layout visibility is left unchanged.
            getCustomerMessage()?.let {
                tsSmartUiCustomerMessage.visibility = View.VISIBLE
                tsSmartUiCustomerMessage.text = it
            }
            // Set the icon based on the reason
            TSIDVConfigManager.getIconFromReason(reason.key)?.let { key ->
                tsSmartUiIcon.background = ImageUtils.getDrawableFromName(requireContext(), key)
            }
                ?: tsSmartUiIcon.setImageResource(R.drawable.ic_red_exclamation_mark)
        }
    }

    /**
     * Returns the appropriate title based on the retry reason.
     *
     * @return The title as a [String].
     */
    private fun getTitle(): String {
        // The when has no else branch, so adding a SmartUIRecaptureReason forces a title choice
        // here. Document problems get a fixed title; capture problems and custom reasons share the
        // configurable "please try again" title.
        val defaultValue = when (reason) {
            SmartUIRecaptureReason.DocDamaged -> DOCUMENT_DAMAGED_DEFAULT_VALUE
            SmartUIRecaptureReason.DocNotSupported -> UNSUPPORTED_DOCUMENT_DEFAULT_VALUE
            SmartUIRecaptureReason.DocExpired -> DOCUMENT_EXPIRED_DEFAULT_VALUE
            SmartUIRecaptureReason.ImageMissing,
            SmartUIRecaptureReason.PoorImageQuality,
            is SmartUIRecaptureReason.Custom -> getDefaultTitle()
        }
        // A config string under "<key>_title" replaces the default. For example, reason key k
        // looks up "k_title".
        return getStringForReason("title", defaultValue)
    }

    /**
     * Returns the appropriate message based on the retry reason.
     *
     * @return The message as a [String].
     */
    private fun getMessage(): String {
        // Document problems ask for a different ID; the other reasons fall back to the
        // configurable document-not-found message.
        val defaultValue = when (reason) {
            SmartUIRecaptureReason.DocDamaged,
            SmartUIRecaptureReason.DocNotSupported,
            SmartUIRecaptureReason.DocExpired -> USE_ANOTHER_ID_DEFAULT_VALUE
            SmartUIRecaptureReason.ImageMissing,
            SmartUIRecaptureReason.PoorImageQuality,
            is SmartUIRecaptureReason.Custom -> getDefaultMessage()
        }
        return getStringForReason("message", defaultValue)
    }

    /**
     * Returns a custom message based on the retry reason, if available.
     *
     * @return The custom message as a [String] or null if not available.
     */
    private fun getCustomerMessage(): String? = getStringFromConfig("${reason.key}_customer_message")

    /**
     * Returns the string for a given suffix, falling back to the default value if not found.
     *
     * @param suffix The suffix to append to the key.
     * @param defaultValue The default value to return if the key is not found.
     * @return The string as a [String].
     */
    private fun getStringForReason(suffix: String, defaultValue: String): String {
        // Any value present in the config wins, even an empty string. The default is used only
        // when the strings map is null or lacks the key.
        return getStringFromConfig("${reason.key}_$suffix") ?: defaultValue
    }

    /**
     * Retrieves a string from the configuration using the provided key.
     *
     * @param key The key to look up in the configuration.
     * @return The string or null if not found.
     */
    private fun getStringFromConfig(key: String): String? =
        TSIDVConfigManager.currentConfig.strings?.get(key)

    /**
     * Returns the default message for the retry reason.
     *
     * @return The default message as a [String].
     */
    private fun getDefaultMessage(): String =
        (TSIDVConfigManager.currentConfig.strings?.get(DOCUMENT_NOT_FOUND_MESSAGE_KEY)
            ?: DOCUMENT_NOT_FOUND_MESSAGE_DEFAULT_VALUE)

    /**
     * Returns the default title for the retry reason.
     *
     * @return The default title as a [String].
     */
    private fun getDefaultTitle(): String =
        (TSIDVConfigManager.currentConfig.strings?.get(PLEASE_TRY_AGAIN_KEY)
            ?: PLEASE_TRY_AGAIN_DEFAULT_VALUE)

    /**
     * Fallback texts for when the config strings have no entry. The two key constants must match
     * the names used in the config strings map.
     */
    companion object DefaultValues {
        private const val REASON = "reason"
        private const val DOCUMENT_NOT_FOUND_MESSAGE_KEY = "document_not_found_message"
        private const val DOCUMENT_NOT_FOUND_MESSAGE_DEFAULT_VALUE =
            "make sure you capture a valid government issued id"
        private const val PLEASE_TRY_AGAIN_KEY = "please_try_again"
        private const val PLEASE_TRY_AGAIN_DEFAULT_VALUE = "Please try again"
        private const val USE_ANOTHER_ID_DEFAULT_VALUE = "Please use another government issue ID"
        private const val UNSUPPORTED_DOCUMENT_DEFAULT_VALUE = "Unsupported Document"
        private const val DOCUMENT_DAMAGED_DEFAULT_VALUE = "Document damaged"
        private const val DOCUMENT_EXPIRED_DEFAULT_VALUE = "Document expired"
    }
}
