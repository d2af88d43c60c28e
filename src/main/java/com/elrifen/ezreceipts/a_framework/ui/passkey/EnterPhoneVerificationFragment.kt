/*
 * Runs the phone-number entry screen of a verification flow and serves as the view side of
 * PhoneVerificationPresenter. One FlowState object holds the state that the fragment and presenter
 * share: the fragment exposes it through flowStateOrNull and getViewState, fills in its submission
 * when the user submits, and then asks the presenter to act. The presenter calls back into the
 * fragment's overrides to show progress, dialogs, navigation and the verified number. The
 * presenter is attached in initData and detached in releaseViews, so its callbacks only reach this
 * view between those two calls.
 */
package com.elrifen.ezreceipts.a_framework.ui.passkey

import phoneverification.FlowState
import phoneverification.FlowType
import phoneverification.PhoneVerificationPresenter
import phoneverification.PhoneVerificationView
import androidx.core.os.BundleCompat
import model.PhoneSubmission
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputEditText
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.dialog.DialogCreator
import dialog.DialogData
import app.phone.ChangeTrackingWatcher as TextWatcherAdapter
import app.phone.PhoneFormatter
import javax.inject.Inject
import databinding.FragmentEnterPhoneVerificationBinding

class EnterPhoneVerificationFragment : BaseFragment<FragmentEnterPhoneVerificationBinding>(), PhoneVerificationView {

    private var phoneField: TextInputEditText? = null
    private var primaryButton: Button? = null
    private var secondaryButton: Button? = null
    /**
     * Shared with the presenter through the two getters below; replaced with a fresh or
     * deserialized instance in onRestoreState.
     */
    private var flowState: FlowState? = null

    @Inject
    lateinit var presenter: PhoneVerificationPresenter

    override val flowStateOrNull: FlowState? get() = flowState

    override fun getViewState(): FlowState? = flowState

    /**
     * Going back only re-syncs the loading indicator with the current state.
     */
    override fun onBack() = updateProgress()

    override fun onLoggedIn() = startLoggedInHost(true)

    override fun initViews(view: View) {
        headerLayout.isVisible = false
        phoneField = viewBinding.phoneEditLayout.findViewById<TextInputEditText>(R.id.phone_validation_input)

        primaryButton = viewBinding.sendButton
        secondaryButton = viewBinding.menuButton

        refreshLabels()
        attachPhoneTextWatcher()

        // The on-screen back button and the system back callback in onCreate both call
        // presenter.sendCode().
        viewBinding.backButton.setOnClickListener { presenter.sendCode() }
        viewBinding.sendButton.setOnClickListener { submitPhone() }
        viewBinding.menuButton.setOnClickListener { submitPhoneFromKeyboard() }
        viewBinding.errorOverlay.retryLayoutTryAgain.setOnClickListener { presenter.resendCode() }
        viewBinding.errorOverlay.retryLayoutCancel.setOnClickListener { presenter.cancel() }
    }

    override fun initData() { presenter.attach(this) }

    override fun releaseViews() { presenter.detach() }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentEnterPhoneVerificationBinding =
        FragmentEnterPhoneVerificationBinding::inflate

    override fun getScreenName(): String = "Enter Phone Number Verification"

    override fun getLayoutResId(): Int = R.layout.fragment_enter_phone_verification

    /**
     * Acts only when the flow type is VERIFIED_PHONE and the stored phone is non-empty; in any
     * other case the field stays as it is.
     */
    override fun updateVerifiedPhone() {
        if (flowState?.type == FlowType.VERIFIED_PHONE &&
            flowState?.submission != null &&
            flowState?.submission?.phone?.isNotEmpty() == true
        ) {
            val phoneText = viewBinding.phoneInputField
            phoneText.setText(PhoneFormatter.formatDigits(flowState?.submission?.phone.orEmpty()))
            // Turning off focus and clicks keeps the user from editing a number that is already
            // verified.
            phoneText.isFocusable = false
            phoneText.isClickable = false
        }
    }

    override fun onEmptyHook() {
    }

    override fun updateProgress() {
        // A null state or a null isLoading counts as not loading, so the indicator is hidden.
        setLoadingVisible(flowState?.isLoading == true)
    }

    override fun openTermsOfService() {
        openUrl("https://vendor.example/legal#terms")
    }

    override fun openPrivacyPolicy() {
        openUrl("https://www.vendor.example/privacy/general")
    }

    override fun showConfirmDialog() {
        // The dialog content comes from flowState.dialogData, and the positive action hands
        // control back to the presenter.
        dialogCreator.showErrorDialog(requireContext(), flowState?.dialogData!!, null, null) { _, _ ->
            presenter.confirmDialog()
        }
    }

    override fun showErrorDialog() {
        // Dismissing this dialog pops back to passkey_navigation_start; passing false keeps that
        // start destination on the stack.
        dialogCreator.showErrorDialog(requireContext(), DialogData(getString(R.string.generic_error_title), getString(R.string.generic_error_message)), null, null) { _, _ -> navController.popBackStack(R.id.passkey_navigation_start, false) }
    }

    override fun showErrorMessage() {
        navigateIfCurrent(R.id.enter_phone_verification_fragment, R.id.action_show_error_message)
    }

    override fun showNetworkError() {
        navigateIfCurrent(R.id.enter_phone_verification_fragment, R.id.action_show_network_error)
    }

    override fun onRetryRequested() {
        navController.popBackStack(R.id.passkey_navigation_start, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true creates the callback enabled, so it takes the system back press in place of
        // the default behaviour.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.sendCode()
            }
        }
        // Registering with the fragment as lifecycle owner makes the callback active only while
        // this fragment is started, and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Starts from a default FlowState, which is replaced only if the bundle holds a saved
        // state under stateKey.
        flowState = FlowState()
        if (savedInstanceState?.containsKey(BaseFragment.stateKey) == true) {
            flowState = BundleCompat.getSerializable(savedInstanceState, BaseFragment.stateKey, FlowState::class.java)
            // Flags the state as restored from the bundle, so the flow's code can tell it apart
            // from a fresh start.
            flowState!!.markRestored(true)
        }
    }

    /**
     * Keeps only the digits. Blank or digit-free input becomes null and shows the empty-phone
     * dialog; 1 to 9 digits show the invalid dialog; 10 or more are submitted. For example, "(555)
     * 12" becomes "55512", which is 5 digits and so is invalid.
     */
    private fun submitPhone() {
        val phoneValue = viewBinding.phoneInputField.text?.toString()
            ?.filter { it.isDigit() }?.ifEmpty { null }
        when {
            phoneValue == null -> showEmptyPhoneDialog()
            phoneValue.length in 1..9 -> showInvalidPhoneDialog()
            else -> {
                // The submission is written into the shared state before the presenter is called,
                // because the presenter reads it from there.
                flowState?.submission = PhoneSubmission("TEXT_MESSAGE", null, phoneValue, true)
                presenter.submitPhoneNumber()
            }
        }
    }

    /**
     * Uses the same validation as submitPhone; the only difference is that a valid number goes to
     * submitPhoneNumberFromKeyboard.
     */
    private fun submitPhoneFromKeyboard() {
        val phoneValue = viewBinding.phoneInputField.text?.toString()
            ?.filter { it.isDigit() }?.ifEmpty { null }
        when {
            phoneValue == null -> showEmptyPhoneDialog()
            phoneValue.length in 1..9 -> showInvalidPhoneDialog()
            else -> {
                flowState?.submission = PhoneSubmission("TEXT_MESSAGE", null, phoneValue, true)
                presenter.submitPhoneNumberFromKeyboard()
            }
        }
    }

    private fun showInvalidPhoneDialog() {
        dialogCreator.showSimpleDialog(
              requireContext(),
              getString(R.string.invalid_phone_title), getString(R.string.invalid_phone_message), null, null, false)
    }

    private fun showEmptyPhoneDialog() {
        dialogCreator.showSimpleDialog(
              requireContext(),
              getString(R.string.empty_phone_title), getString(R.string.empty_phone_message), null, null, false)
    }

    /**
     * Reads flowState when initViews runs. A null state or an unlisted type leaves the layout's
     * default texts in place.
     */
    private fun refreshLabels() {
        when (flowState?.type) {
            FlowType.PHONE_FINDER_MEDIUM_FLOW -> {
                viewBinding.subTitle.text = getString(R.string.phone_finder_title)
                viewBinding.descriptionText.text = getString(R.string.phone_finder_description)
                viewBinding.phoneEditLayout.hint = getString(R.string.phone_number_hint)
            }
            FlowType.MISSING_PHONE -> {
                viewBinding.subTitle.text = getString(R.string.missing_phone_title)
                viewBinding.descriptionText.text = getString(R.string.missing_phone_description)
                viewBinding.phoneEditLayout.hint = getString(R.string.phone_number_hint)
            }
            FlowType.VERIFIED_PHONE -> {
                viewBinding.subTitle.text = getString(R.string.verified_phone_title)
                viewBinding.descriptionText.text = getString(R.string.verified_phone_description)
                viewBinding.phoneEditLayout.hint = getString(R.string.verified_phone_hint)
            }
            else -> { /* no-op */ }
        }
    }

    // Reformats the phone number as it is typed and keeps the cursor after the same digit.
    private fun attachPhoneTextWatcher() {
        viewBinding.phoneInputField.addTextChangedListener(object : TextWatcherAdapter() {
            // Guards against re-entry, because the setText call below fires afterTextChanged
            // again.
            private var isFormatting = false
            override fun afterTextChanged(s: Editable) {
                if (isFormatting) return
                val text = s?.toString().orEmpty()
                if (text.isEmpty()) return
                val cursorPos = viewBinding.phoneInputField.selectionStart
                val rawBefore = text.take(cursorPos)
                // Counting digits rather than characters ties the cursor to a digit, so separators
                // added or removed by formatting don't shift it.
                val digitsBefore = rawBefore.count { it.isDigit() }
                val formatted = PhoneFormatter.formatDigits(text)
                if (text != formatted) {
                    isFormatting = true
                    viewBinding.phoneInputField.setText(formatted)
                    var newPos = 0
                    var digitCount = 0
                    // Walks the formatted text until it has passed digitsBefore digits. For
                    // example, with the cursor after the 4th digit, newPos ends just past the 4th
                    // digit in the formatted string, whatever separators come before it.
                    while (newPos < formatted.length && digitCount < digitsBefore) {
                        if (formatted[newPos].isDigit()) digitCount++
                        newPos++
                    }
                    viewBinding.phoneInputField.setSelection(newPos)
                    // Cleared only after setSelection, so the text change caused by setText is
                    // ignored and the next edit by the user is formatted again.
                    isFormatting = false
                }
            }
        })
    }

    /**
     * Empty companion object.
     */
    companion object
}
