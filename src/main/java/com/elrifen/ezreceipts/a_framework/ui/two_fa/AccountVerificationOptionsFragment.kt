/*
 * Lets the user pick how an account verification code is sent, built on the two-factor PIN options
 * screen and driven by an injected presenter. The screen state is a TwoFaOptionsState that
 * onRestoreState creates or restores and that the loading, confirm and error methods read.
 * initData hands this view to the presenter, the toolbar forwards continue and cancel clicks to
 * it, and releaseViews tells it the screen is closing. Navigation leaves the screen by moving
 * forward via navigateNext, or by popping back to a fixed destination from goBack or from the
 * confirm dialog.
 */
package com.elrifen.ezreceipts.a_framework.ui.two_fa

import android.os.Bundle
import android.view.View
import app.twofa.pin.TwoFaPinOptionsFragment
import app.ui.binding.TwoFaPinOptionsBinding
import auth.twofa.AccountVerificationOptionsPresenter
import twofa.AccountVerificationOptionsView
import auth.twofa.TwoFaOptionsPresenter
import auth.twofa.TwoFaOptionsState
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import compat.BundleParcels
import javax.inject.Inject

class AccountVerificationOptionsFragment : TwoFaPinOptionsFragment(), AccountVerificationOptionsView {

    @Inject
    lateinit var presenter: AccountVerificationOptionsPresenter

    private var optionsState: TwoFaOptionsState? = null

    override fun getViewState(): TwoFaOptionsState? {
        return optionsState
    }

    override fun getOptionsPresenter(): TwoFaOptionsPresenter {
        return presenter
    }

    override fun navigateNext() {
        // Passes this screen's destination id along with the next action.
        navigateIfCurrent(ResourceIds.accountVerificationOptionsFragment, ResourceIds.actionAccountVerificationOptionsNext)
    }

    override fun initData() {
        presenter.showResult(this)
    }

    /**
     * Runs the base setup first, then replaces the inherited title and button texts with account
     * verification strings.
     */
    override fun initViews(view: View) {
        super.initViews(view)

        requireActivity().setTitle(StringIds.accountVerificationTitle)
        tv1.text = resources.getString(StringIds.accountVerificationTitle)
        tv2.text = resources.getString(StringIds.accountVerificationHint)
        sendOptionBtn.text = resources.getString(StringIds.accountVerificationSendOptions)

        // Get binding and set click listeners
        val binding = viewBinding as TwoFaPinOptionsBinding
        // The left toolbar text acts as continue and the right as cancel.
        binding.toolbar.leftText.setOnClickListener {
            presenter.onContinueClicked()
        }
        binding.toolbar.rightText.setOnClickListener {
            presenter.onCancelClicked()
        }
    }

    override fun releaseViews() {

        presenter.onClose()
    }

    override fun showConfirmDialog() {
        // Does nothing if there is no state or no selected method.
        val state = optionsState ?: return
        val method = state.selectedMethod ?: return
        // Only the type "EMAIL" picks the email wording; any other type picks the phone wording.
        val deliveryType = if ("EMAIL" == method.type) StringIds.deliveryEmail else StringIds.deliveryPhone

        val message = String.format(getString(StringIds.accountVerificationCodeSentFormat), getString(deliveryType), method.hint)
        // Confirming pops the back stack to the fixed destination; with inclusive false, that
        // destination stays on the stack.
        dialogCreator.showSimpleDialog(requireContext(), null, message, null,
            { _, _ -> navController.popBackStack(ResourceIds.accountVerificationPopDestination, false) },
            false)
    }

    override fun getScreenName(): String? {
        return "Account Verification Options"
    }

    override fun updateLoadingState() {
        // With no state yet, the loading indicator is hidden.
        setLoadingVisible(if (optionsState == null) false else optionsState!!.isSending)
    }

    override fun showErrorMessage() {
        // Expects both the state and its confirmation message to be set when called.
        dialogCreator.showErrorDialog(requireContext(), optionsState!!.confirmation!!, null, null, null)
    }

    override fun openTerms() {
        showOpenUrlDialog("https://company.example/legal#terms")
    }

    override fun openPrivacy() {
        showOpenUrlDialog("https://www.company.example/privacy/general")
    }

    override fun goBack() {
        navController.popBackStack(ResourceIds.accountVerificationPopDestination, false)
    }

    /**
     * Always starts from a fresh state; when the bundle holds a saved state, that state replaces
     * it and is marked as loading options.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        optionsState = TwoFaOptionsState()
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            val restoredState = BundleParcels.getParcelable(
                savedInstanceState, BaseFragment.stateKey, TwoFaOptionsState::class.java
            )
            optionsState = restoredState
            optionsState!!.isLoadingOptions = true
        }
    }

    companion object
}
