/*
 * Fragment for choosing PIN options in the two-factor flow. It builds on a shared options base
 * class, which reaches this screen's presenter through getOptionsPresenter. TwoFaPinState is the
 * screen's state: onRestoreState creates or restores it, and updateLoading and the dialog methods
 * read it. The presenter drives the screen through the view callbacks, which show dialogs, open
 * links or navigate to the error, unavailable and PIN entry screens. A back-press callback lets
 * the base class clear an email selection first and hands the press to the presenter only when
 * nothing was cleared.
 */
package com.elrifen.ezreceipts.a_framework.ui.two_fa

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import compat.BundleParcels
import javax.inject.Inject
import app.twofa.pin.TwoFaPinOptionsFragment as TwoFaOptionsBaseFragment
import auth.twofa.TwoFaOptionsPresenter
import auth.twofa.TwoFaPinOptionsPresenter
import auth.twofa.TwoFaPinOptionsView
import auth.twofa.TwoFaPinState

class TwoFaPinOptionsFragment : TwoFaOptionsBaseFragment(), TwoFaPinOptionsView {

    @Inject
    lateinit var presenter: TwoFaPinOptionsPresenter

    private var state: TwoFaPinState? = null
    override fun getViewState(): TwoFaPinState? = state
    /**
     * The shared base class reaches this screen's presenter only through this method.
     */
    override fun getOptionsPresenter(): TwoFaOptionsPresenter = presenter

    override fun initViews(view: View) {
        super.initViews(view)
        requireActivity().setTitle(R.string.two_fa_title)
    }

    override fun initData() {
        presenter.showResult(this)
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun getScreenName(): String = "PIN Options"

    override fun updateLoading() {
        // The indicator is hidden when the state is null or isSending is false.
        setLoadingVisible(state?.isSending == true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is enabled from the start and registered with this fragment as its
        // lifecycle owner, so it is removed along with the fragment.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When clearEmailSelection returns false, the back press goes to the presenter
                // instead.
                if (!clearEmailSelection()) {
                    presenter.onBackPressed()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun showConfirmationDialog() {
        // Both the state and its confirmation must be set before this is called, or it throws.
        val data = state!!.confirmation!!
        // The dialog's button click leaves the screen through goBack, which calls navigateUp.
        dialogCreator.showSimpleDialog(requireContext(), data.title, data.message, null, { _, _ -> goBack() }, false)
    }

    override fun showInfoDialog() {
        dialogCreator.showSimpleDialog(requireContext(), null, getString(R.string.two_fa_pin_info), null, { _, _ -> goBack() }, false)
    }

    override fun showConfirmationError() {
        // Uses the same confirmation data as showConfirmationDialog, so the same non-null
        // requirement holds.
        dialogCreator.showErrorDialog(requireContext(), state!!.confirmation!!, null, null, null)
    }

    override fun goBack() {
        navController.navigateUp()
    }

    override fun openTerms() {
        showOpenUrlDialog("https://provider.example/legal#terms")
    }

    override fun openPrivacy() {
        showOpenUrlDialog("https://www.provider.example/privacy/general")
    }

    override fun retry() {
        // When the error is dismissed, the back stack pops down to loginFragment and keeps that
        // screen.
        handleError(onDismiss = {
            navController.popBackStack(R.id.loginFragment, false)
        })
    }

    override fun showEmptyAlert() {
        dialogCreator.showAlertDialog(requireContext(), "", getString(R.string.two_fa_pin_empty), getString(R.string.two_fa_got_it), null, null, true)
    }

    override fun navigateToError() {
        navigateIfCurrent(R.id.twoFaPinOtpFragment, R.id.action_twoFaPinOptionsFragment_to_twoFaPinErrorFragment)
    }

    override fun navigateToUnavailable() {
        navigateIfCurrent(R.id.twoFaPinOtpFragment, R.id.action_twoFaPinOptionsFragment_to_accountVerificationUnavailableError)
    }

    override fun showPasscode() {
        navigateIfCurrent(R.id.twoFaPinOtpFragment, R.id.action_twoFaPinOptionsFragment_to_twoFaEnterPinFragment)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh state is used unless the bundle holds a saved one under stateKey.
        state = TwoFaPinState()
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            state = BundleParcels.getParcelable(savedInstanceState, BaseFragment.stateKey, TwoFaPinState::class.java)
            // A restored state is marked loading before the screen uses it again.
            state!!.isLoading = true
        }
    }

    companion object
}
