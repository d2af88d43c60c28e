/*
 * Fragment for the self-ID step of account verification. It keeps a SelfIdForm as its view state.
 * onRestoreState creates the form, initData hands the fragment to the presenter, and releaseViews
 * detaches it with onClose. onBack reads the form's flags to set the loading indicator, show any
 * stored dialog and move to the OTP screen. It clears each flag as it acts, so each dialog or
 * navigation happens only once. The continue button passes validation on to the presenter.
 */
package com.elrifen.ezreceipts.a_framework.ui.two_fa

import android.os.Bundle
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import compat.BundleParcels
import javax.inject.Inject
import screens.TwoFaBaseFragment
import auth.twofa.AccountVerificationPresenter
import auth.twofa.AccountVerificationView
import auth.twofa.SelfIdForm

class AccountVerificationSelfIdFragment : TwoFaBaseFragment(), AccountVerificationView {

    @Inject
    lateinit var presenter: AccountVerificationPresenter

    private var form: SelfIdForm? = null
    override fun getViewState(): SelfIdForm? = form

    override fun initData() {
        presenter.showResult(this)
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun onBack() {
        // Needs onRestoreState to have run first, or this throws a NullPointerException.
        val form = this.form!!
        setLoadingVisible(form.isLoading)
        if (form.dialogData != null) {
            // A pending dialog gets an OK dialog whose click pops back to loginFragment and keeps
            // it on the stack. Otherwise the same data is shown as an error dialog.
            if (form.isDialogPending) {
                form.isDialogPending = false
                val data = form.dialogData
                if (data != null) dialogCreator.showOkDialog(requireContext(), data.title, data.message, null) { _, _ -> navController.popBackStack(R.id.loginFragment, false) }
            }
            else {
                dialogCreator.showErrorDialog(requireContext(), form.dialogData!!, null, null, null)
            }
            // Cleared after showing, so the next call does not show the dialog again.
            form.dialogData = null
        }
        if (form.isPendingNavigation) {
            // The flag is reset before navigating, so a repeat call does not navigate twice.
            form.isPendingNavigation = false
            navigateIfCurrent(R.id.accountVerificationOtpFragment, R.id.action_accountVerificationSelfIdFragment_to_accountVerificationOtpFragment)
        }
    }

    override fun screenName(): String = "Account Verification Self ID"

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh form is the default and is replaced only when the bundle holds a saved form
        // under stateKey.
        form = SelfIdForm()
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            form = BundleParcels.getParcelable(savedInstanceState, BaseFragment.stateKey, SelfIdForm::class.java)
            // A restored form is marked loading, so the next onBack shows the loading indicator.
            form!!.isLoading = true
        }
    }

    override fun onContinueClicked() {
        presenter.validateSelfId()
    }

    companion object
}
