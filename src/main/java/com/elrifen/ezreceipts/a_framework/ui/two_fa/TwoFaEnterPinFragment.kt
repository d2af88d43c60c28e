/*
 * Runs the two-factor screen where the user enters a confirmation code that was sent to them.
 * onRestoreState creates or restores a TwoFaState, and initData then hands the fragment to the
 * presenter, prepares the views and starts the presenter. The enter button writes the typed code
 * and the remember-device choice into that state before calling submitPin. onBack reads flags from
 * the same state and turns each into a dialog, a navigation or a switch to the logged-in host,
 * clearing the flag first. When SMS delivery applies, a broadcast receiver fills in the code and
 * is unregistered in onDestroyView.
 */
package com.elrifen.ezreceipts.a_framework.ui.two_fa

import android.content.DialogInterface
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.text.InputFilter
import android.view.View
import androidx.activity.a
import androidx.activity.c
import androidx.activity.d
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.elrifen.b_adapter.presenter.two_fa.TwoFaPresenter
import com.elrifen.b_adapter.presenter.two_fa.TwoFaView
import com.elrifen.b_adapter.presenter.two_fa.TwoFaState
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.util.ClaimTextHelper
import com.elrifen.ezreceipts.login.SmsBroadcastReceiver
import app.ui.binding.TwoFaEnterPinBinding
import javax.inject.Inject

class TwoFaEnterPinFragment : BaseFragment<TwoFaEnterPinBinding>(), TwoFaView {

    /**
     * Must be injected before initData runs, since initData calls showResult and start on it
     * straight away.
     */
    @Inject
    lateinit var presenter: TwoFaPresenter

    override fun getLayoutResId(): Int =
        R.layout.fragment_two_fa_enter_pin

    lateinit var pinEditText: TextInputEditText
    lateinit var rememberDeviceSwitch: SwitchMaterial
    lateinit var enterButton: MaterialButton
    lateinit var requestAnotherPinButton: MaterialButton
    lateinit var pinTextView: MaterialTextView

    /**
     * Stays null until onRestoreState runs, and the later methods dereference it with !!, so
     * onRestoreState must come first.
     */
    private var pinState: TwoFaState? = null
    private var smsReceiver: SmsBroadcastReceiver? = null
    /**
     * Set in setupViews and checked again in unregisterSmsReceiver, so a receiver is only ever
     * unregistered when this path was taken.
     */
    private var smsRetrieverEnabled = false

    override fun getViewState() = pinState

    override fun onReset() {
        // Not used.
    }

    override fun initViews(view: View) {
        pinEditText = view.findViewById(R.id.enterPinInput)
        rememberDeviceSwitch = view.findViewById(R.id.enterPinRememberSwitch)
        enterButton = view.findViewById(R.id.enterPinSubmitButton)
        pinTextView = view.findViewById(R.id.enterPinSubtitle)
        requestAnotherPinButton = view.findViewById(R.id.enterPinSecondaryButton)
    }

    /**
     * Always starts from a fresh TwoFaState and replaces it only when the bundle holds stateKey.
     * didRestorePresenter is marked only in that restored case.
     */
    override fun onRestoreState(state: Bundle?) {
        pinState = TwoFaState()
        if (state != null && state.containsKey(stateKey)) {
            pinState = state.getSerializable(stateKey) as TwoFaState
            pinState!!.didRestorePresenter = true
        }
    }

    /**
     * Each flag is reset as it is handled, so calling this again without new state shows no dialog
     * twice.
     */
    override fun onBack() {
        val state = pinState!!

        setLoadingVisible(state.isLoading())

        // An account message leads either to an OK dialog that returns to sign-in or to an error
        // dialog labelled try again. It is cleared afterwards so it appears only once.
        state.getAccount()?.let {
            when {
                state.isReturnToLogin() -> {
                    // Cleared before the dialog is shown, so a later call falls through to the
                    // error branch only if a new account message is set.
                    state.setReturnToLogin(false)
                    state.getAccount()?.let { account ->
                        dialogCreator.showOkDialog(
                            requireContext(),
                            account.title,
                            account.message,
                            null
                        ) { dialog, which ->
                            val controller = navController
                            // Passing false keeps loginFragment itself on the back stack and
                            // removes only the screens above it.
                            controller.popBackStack(R.id.loginFragment, false) // Go back to sign in screen
                        }
                    }
                }
                else ->
                    dialogCreator.showErrorDialogWithLabel(
                        requireContext(),
                        state.getAccount()!!,
                        getString(R.string.try_again),
                        null,
                        null,
                        null
                    )
            }
            state.setAccount(null)
        }

        // Only the positive button navigates to the password update screen. Cancel just dismisses
        // the dialog.
        if (state.isChangePassword()) {
            state.setChangePassword(false)
            dialogCreator.showDialogWithDismiss(
                requireContext(),
                getString(R.string.expired_password_title),
                getString(R.string.expired_password_message),
                getString(R.string.change_password),
                getString(R.string.cancel),
                { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        navController.navigate(R.id.action_enter_pin_to_update_password)
                    }
                },
                null
            )
        }

        // A first login starts the logged-in host with false and any other login with true. The
        // activity is then finished so this screen cannot be returned to.
        if (state.isLoggedIn()) {
            state.setIsLoggedIn(false)
            when {
                state.isFirstLogin() -> startLoggedInHost(false)
                else -> startLoggedInHost(true)
            }
            requireActivity().finish()
        }
    }

    override fun initData() {
        // Registers this fragment with the presenter before the views and presenter start, so
        // results from start have a target.
        presenter.showResult(this)
        setupViews(requireView())
        startPresenter()
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun getScreenName(): String = getToolbarTitle()

    fun setupViews(view: View) {
        requireActivity().setTitle(R.string.confirmation_code)
        view.findViewById<View>(R.id.twoFaHeader).visibility = View.GONE

        val pinCode = pinState!!.getPin()

        // Both flags compare the same delivery method against fixed values. A method matching
        // neither is worded as a text message without SMS auto-fill.
        val isEmail = d.b(110, "") == pinCode.getDeliveryMethod()
        smsRetrieverEnabled = d.b(51, "") == pinState!!.getPin().getDeliveryMethod()

        // For a text delivery the subtitle reads destination followed by a space and
        // for_a_text_message. For email nothing is appended.
        val textMessageSuffix = if (isEmail) "" else " " + getString(R.string.for_a_text_message)

        val stringFormat = getString(R.string.check_confirmation_code)

        val fragmentText = if (isEmail) {
            getString(R.string.email_lowercase)
        } else {
            getString(R.string.text_lowercase)
        }

        val descriptionString = String.format(
            stringFormat,
            fragmentText,
            pinState!!.getPin().getDestination() + textMessageSuffix
        )

        pinTextView.text = descriptionString

        // PIN will never be more than 8 chars long.
        pinEditText.filters = arrayOf(InputFilter.LengthFilter(8))

        pinEditText.requestFocus()
        showKeyboard(pinEditText)
        ClaimTextHelper.configureInput(pinEditText)

        // Only true shows the switch. False hides it with GONE, so no space is left in the layout.
        rememberDeviceSwitch.visibility = when (pinState!!.deviceRememberCheckVisible) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        enterButton.setOnClickListener {
            hideKeyboardFor(pinEditText)

            when {
                // An empty field only shows a prompt dialog, and no state changes or submission
                // happen.
                pinEditText.text.isNullOrEmpty() -> {
                    dialogCreator.showSimpleDialog(
                        requireContext(),
                        null,
                        getString(R.string.please_enter_pin),
                        null,
                        null,
                        false
                    )
                }
                else -> {
                    // Surrounding whitespace is trimmed, so " 1234 " is stored as "1234".
                    pinState!!.setPin(pinEditText.text.toString().trim())
                    pinState!!.setIsDeviceRemembered(rememberDeviceSwitch.isChecked)
                    presenter.submitPin()
                }
            }
        }

        // Going up returns to the previous screen, where another code can be requested.
        requestAnotherPinButton.setOnClickListener { navController.navigateUp() }

        // The receiver is registered only once startSmsRetriever succeeds. On failure it exists
        // but stays unregistered, which unregisterSmsReceiver tolerates.
        if (smsRetrieverEnabled) {
            smsReceiver = SmsBroadcastReceiver { smsCode ->
                // Always fill in the received confirmation code
                pinEditText.setText(smsCode)
            }

            // Start the SmsRetriever API class
            SmsRetriever.getClient(requireActivity()).startSmsRetriever()
                .addOnSuccessListener {
                    // When the SMS retriever system starts successfully,
                    // register the receiver.
                    // At this point, the system awaits the receipt of an SMS containing the one-time code.
                    requireActivity().registerReceiver(
                        smsReceiver,
                        IntentFilter(a.b("", 314))
                    )
                }
        }
    }

    fun startPresenter() {
        presenter.start()
    }

    fun getToolbarTitle(): String = c.b("", 69)

    /**
     * The receiver is removed before the view is torn down, so the callback cannot write into a
     * released pinEditText.
     */
    override fun onDestroyView() {
        unregisterSmsReceiver()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    /**
     * The catch covers a receiver that was created but never registered. Nulling it makes a second
     * call a no-op.
     */
    private fun unregisterSmsReceiver() {
        if (smsRetrieverEnabled && smsReceiver != null) {
            try {
                requireActivity().unregisterReceiver(smsReceiver)
            } catch (e: IllegalArgumentException) {
                Log.w("TwoFaEnterPin", e)
            }
            smsReceiver = null
        }
    }

    companion object
}
