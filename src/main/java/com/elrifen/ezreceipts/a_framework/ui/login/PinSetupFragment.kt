/*
 * Drives the first PIN entry screen as a passive view. It binds the layout and wires the Next,
 * Skip, keyboard Done and header back actions, forwarding each one to the presenter or to the back
 * dispatcher. Entered digits travel through the shared SetupPinState, which submitPin writes
 * before calling the presenter. The presenter then calls back into the show and onCancel methods.
 * The model stays null until onRestoreState runs, and a submit before that drops the entered pin.
 */
package com.elrifen.ezreceipts.a_framework.ui.login

import app.phone.AccessibilityText
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.view.edittext.PinView
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import androidx.core.os.BundleCompat
import app.ui.binding.PinSetupBinding
import javax.inject.Inject
import app.login.PinSetupPresenter
import app.login.PinSetupView
import app.login.SetupPinState

class PinSetupFragment : BaseFragment<PinSetupBinding>(), PinSetupView {

    /**
     * Null until onRestoreState assigns it; also returned by getModel.
     */
    private var model: SetupPinState? = null

    @Inject
    lateinit var presenter: PinSetupPresenter

    private lateinit var pinView: PinView
    private lateinit var nextBtn: View
    private lateinit var skipBtn: Button
    private lateinit var subtitleTv: TextView
    private lateinit var titleTv: TextView

    override fun getModel(): SetupPinState? = model

    companion object {
    }

    private fun bindListeners() {
        nextBtn.setOnClickListener { onNextClick(it) }
        skipBtn.setOnClickListener { onSkipClick(it) }
        // Keyboard actions route through onEditorAction, so Done submits the same way the Next
        // button does.
        pinView.editText.setOnEditorActionListener { view, i, event -> onEditorAction(view, i, event) }
    }

    private fun onNextClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        submitPin()
    }

    private fun onSkipClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        presenter.onSkip()
    }

    private fun onEditorAction(@Suppress("UNUSED_PARAMETER") view: TextView?, actionId: Int, @Suppress("UNUSED_PARAMETER") event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPin()
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs after the submit.
        return false
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun submitPin() {
        // Store the entered pin in the state before handing over to the presenter
        model?.pin = pinView.pin
        presenter.onPinEntered()
    }

    override fun onPinSetupDismissed() {
    }

    override fun showPinInstructions() {
        hideKeyboardFor(pinView.editText)
        navigateIfCurrent(ResourceIds.pin_setup_fragment, ResourceIds.action_pin_setup_to_instructions)
    }

    override fun initData() {
        // Hands this fragment to the presenter as its view.
        presenter.showResult(this)
    }

    override fun initViews(view: View) {
        pinView = viewBinding.pinView
        nextBtn = viewBinding.confirmButton
        skipBtn = viewBinding.cancelButton
        subtitleTv = viewBinding.subtitleText
        titleTv = viewBinding.titleText

        val getStringFromStringIds: String = getString(StringIds.pin_header_title)
        headerLayout.setTitle(getStringFromStringIds)
        headerLayout.leftButtonMode = HeaderLinearLayout.BtnMode.ICON
        headerLayout.leftTv.setOnClickListener { onBackClick(it) }

        // Focus and keyboard are set up before the listeners bind, so the PIN field is ready for
        // typing when the screen opens.
        pinView.editText.requestFocus()
        showKeyboard(pinView.editText)

        bindListeners()
    }

    override fun releaseViews() {
        // Releasing the views also closes the presenter.
        presenter.onClose()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PinSetupBinding {
        return PinSetupBinding::inflate
    }

    override fun getScreenName(): String {
        return "Create Pin Screen"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_pin_setup
    }

    /**
     * Each error clears the typed PIN and shows its own message in messageText; only this one is
     * also announced for accessibility.
     */
    override fun showPinError() {
        pinView.editText.setText("")

        viewBinding.messageText.text = getString(StringIds.pin_error)
        viewBinding.messageText.visibility = View.VISIBLE
        AccessibilityText.announce(viewBinding.messageText)
    }

    override fun showPinMismatchError() {
        pinView.editText.setText("")

        viewBinding.messageText.text = getString(StringIds.pin_mismatch_error)
        viewBinding.messageText.visibility = View.VISIBLE
    }

    override fun showPinTooShortError() {
        pinView.editText.setText("")

        viewBinding.messageText.text = getString(StringIds.pin_too_short_error)
        viewBinding.messageText.visibility = View.VISIBLE
    }

    override fun onCancel() {
        // A confirmed PIN only adjusts the exit transition; otherwise the logged-in host is
        // started instead. Both paths then hide the keyboard and finish the activity.
        if (model?.pinConfirmed == true) {
            overridePendingTransitionFor(false)
        } else {
            startLoggedInHost(true)
        }
        hideKeyboardFor(pinView.editText)
        requireActivity().finish()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        model = SetupPinState()
        // Without a saved entry under stateKey, the fresh empty state from the line above stays in
        // place.
        savedInstanceState?.takeIf { it.containsKey(stateKey()) }?.run {
            model = BundleCompat.getSerializable(
                this, stateKey(),
                SetupPinState::class.java
            )
            // A restored state is flagged busy; the saved key must hold a SetupPinState, or the !!
            // throws.
            model!!.busy = true
        }
    }

}
