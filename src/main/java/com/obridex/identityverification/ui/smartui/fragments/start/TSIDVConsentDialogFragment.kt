/*
 * Shows a bottom-sheet dialog that asks the user to accept consent text read from
 * TSIDVConfigManager.currentConfig.consent, using built-in English text wherever a field is
 * missing. The host activity must implement the listener interface: it is captured in onAttach and
 * cleared in onDetach. The accept button, the dismiss button and back all report through the
 * listener, and none of them calls dismiss here. onCreateView inflates the binding and uses
 * isDynamicConsent to pick a layout: dynamic fills separate message, description, custom message
 * and icon slots, while default hides those and merges the custom message into the main text.
 */
package com.obridex.identityverification.ui.smartui.fragments.start

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obridex.identityverification.config.TSConsentFetchConfig
import com.obridex.identityverification.config.TSConsentFetchConfig.Companion.isDynamicConsent
import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.utils.convertToFormattedCustomMessage
import com.obridex.idv.databinding.TsConsentUsScrollingFragmentBinding

/**
 * Dialog fragment for capturing user consent.
 *
 * This fragment extends [TSRoundedBottomSheetFragment] and is used to display a consent
 * dialog to the user. It handles both default and dynamic consent configurations, and provides
 * callbacks for user interactions such as accepting or dismissing the dialog.
 */
class TSIDVConsentDialogFragment : TSRoundedBottomSheetFragment() {

    /**
     * Non-null view of _binding, only valid once onCreateView has inflated it; reading it earlier
     * throws.
     */
    private val binding get() = _binding!!

    /**
     * Listener notified when the consent is accepted or the dialog is dismissed.
     */
    interface TSConsentDialogFragmentListener {
        /**
         * Receives this fragment when the accept button is tapped; closing the dialog is left to
         * the implementer.
         */
        fun onDialogAccept(dialogFragment: DialogFragment)
        /**
         * Receives this fragment on back or on the dismiss button.
         */
        fun onDialogDismiss(dialogFragment: DialogFragment)
    }

    /**
     * Null before onAttach and after onDetach, so a click arriving then does nothing.
     */
    private var listener: TSConsentDialogFragmentListener? = null
    private var _binding: TsConsentUsScrollingFragmentBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast targets the hosting activity, so an activity without the interface fails
        // attachment with ClassCastException.
        listener = try {
            activity as TSConsentDialogFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$parentFragment must implement TSConsentDialogFragmentListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // OnBackInvokedDispatcher needs API 33, but the check is strictly greater than TIRAMISU,
        // so API 33 itself takes the key-listener path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            dialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) { backDismissAction() }
        } else {
            // Only the ACTION_UP of the back key is consumed, so one press fires the dismiss
            // action once; other keys return false and pass on.
            dialog.setOnKeyListener { _, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    backDismissAction()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
        return dialog
    }

    /**
     * Dismiss action, called when the user presses the back button or the dismiss button.
     */
    private val backDismissAction = {
        listener?.onDialogDismiss(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TsConsentUsScrollingFragmentBinding.inflate(inflater, container, false)

        // Must run after inflation because it reads binding.
        setupViewByType()

        return binding.root
    }

    private fun setupViewByType() {
        val consent =
            TSIDVConfigManager.currentConfig.consent

        binding.tsConsentMessage.isVerticalScrollBarEnabled = true
        binding.tsConsentTitle.text = consent?.title ?: CONSENT_TITLE_DEFAULT_VALUE
        // Lets links in the formatted consent message respond to taps.
        binding.tsConsentMessage.movementMethod = LinkMovementMethod.getInstance()

        binding.tsConsentUsAccept.apply {
            text = consent?.button ?: CONSENT_BUTTON_DEFAULT_VALUE
            setOnClickListener { listener?.onDialogAccept(this@TSIDVConsentDialogFragment) }
        }
        binding.tsConsentDismiss.setOnClickListener { backDismissAction() }

        // isDynamicConsent is called on a possibly null config, so a missing consent still chooses
        // one of the two setups.
        if (consent.isDynamicConsent()) {
            setupDynamicConsent(consent)
        } else {
            setupDefaultConsent(consent)
        }
    }

    private fun setupDynamicConsent(consent: TSConsentFetchConfig?) {
        with(binding) {
            // This is a plain let, so it always runs: a null or empty message becomes the default
            // text, and the message is centred horizontally only in this path.
            consent?.message?.takeIf { it.isNotEmpty() }.let { binding.tsConsentMessage.text =
                    (
                        (it ?: CONSENT_MESSAGE_DEFAULT_VALUE)
                    ).convertToFormattedCustomMessage(requireContext())
                binding.tsConsentMessage.gravity = Gravity.CENTER_HORIZONTAL }

            consent?.description?.takeIf { it.isNotEmpty() }
                ?.let {
                    tsConsentUiDescription.text = it
                    tsConsentUiDescription.visibility = View.VISIBLE
                }
            consent?.customMessage?.takeIf { it.isNotEmpty() }
                ?.let {
                    tsConsentUiCustomMessage.text = it
                    tsConsentUiCustomMessage.visibility = View.VISIBLE
                }
            // Only two icon slots exist, so an icon at index 2 or later is dropped by getOrNull,
            // and an icon without iconId leaves its slot as inflated. A null list hides the icon
            // row.
            consent?.icons?.let { icons ->
                val consentIconList = listOf(binding.tsConsentIcon1, binding.tsConsentIcon2)
                binding.tsConsentIcons.isVisible = icons.isNotEmpty()
                icons.forEachIndexed { index, icon ->
                    icon.iconId?.let { iconId ->
                        consentIconList.getOrNull(index)?.apply {
                            isVisible = true
                            text = icon.text
                            setIcon(iconId, requireContext())
                        }
                    }
                }
            } ?: run {
                tsConsentIcons.visibility = View.GONE
            }
        }
    }

    private fun setupDefaultConsent(consent: TSConsentFetchConfig?) {
        with(binding) {
            tsConsentIcons.isVisible = false
            tsConsentUiCustomMessage.isVisible = false
            tsConsentUiDescription.isVisible = false
            // Unlike the dynamic path, an empty message is kept rather than replaced. A custom
            // message "A" with message "B" gives "A\nB", and with no custom message only "B" is
            // formatted.
            tsConsentMessage.text = (
                (consent?.customMessage?.takeIf { it.isNotEmpty() }
                    ?.let { "$it\n" }
                        ?: "") + ((consent?.message) ?: CONSENT_MESSAGE_DEFAULT_VALUE)
            ).convertToFormattedCustomMessage(requireContext())
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the activity reference so the detached fragment cannot call it.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expects the parent of the scrolling container to be the bottom sheet view. Turning off
        // dragging means the sheet cannot be swiped away, so it closes only through the buttons or
        // back.
        val bottomSheetBehavior =
            BottomSheetBehavior.from(binding.consentUsScrollingContainer.parent as View)
        bottomSheetBehavior.setDraggable(false)
    }

    companion object {
        /**
         * Shown when the config supplies no consent message.
         */
        private const val CONSENT_MESSAGE_DEFAULT_VALUE =
            "To verify your identity, we require you to upload a photo of your government-issued ID as well as a selfie. " +
                    "We extract biometric information (specifically, a faceprint) from these photographs to confirm that both facial images match. " +
                    "By clicking \"ACCEPT AND CONTINUE\", you consent and provide a written release to us to collect, use, disclose, and store your biometric identifiers and biometric information derived from the images you upload and information derived from scanning the barcode of your government-issued ID to verify your identity, and as further set out in the privacy policy. " +
                    "We will retain the biometric identifiers for fraud prevention or compliance with law, in no event longer than one year following collection."

        /**
         * Label for the accept button when the config gives none.
         */
        private const val CONSENT_BUTTON_DEFAULT_VALUE = "Accept & Continue"
        /**
         * Title shown when the config gives none.
         */
        private const val CONSENT_TITLE_DEFAULT_VALUE = "Terms and conditions"
    }
}
