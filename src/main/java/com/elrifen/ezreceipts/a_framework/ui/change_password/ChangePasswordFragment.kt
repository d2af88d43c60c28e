/*
 * Runs the change-password screen as a view driven by ChangePasswordPresenter and a
 * ChangePasswordState. onRestoreState builds or restores the state, initData hands this view to
 * the presenter, and initViews wires the three password fields so each edit writes into the
 * state's form. onBack renders the state: loading, header, error and alert dialogs, and the inline
 * error. Dismissing the alert leads to the login screen, and releaseViews closes the presenter.
 */
package com.elrifen.ezreceipts.a_framework.ui.change_password

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.login.ChangePasswordPresenter
import changepassword.ChangePasswordState
import changepassword.ChangePasswordView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import compat.BundleParcels
import app.ui.binding.ChangePasswordBinding as FragmentChangePasswordBinding
import javax.inject.Inject
import ui.textwatchers.TextChangeWatcher
import app.phone.UiHelper

class ChangePasswordFragment : BaseFragment<FragmentChangePasswordBinding>(), ChangePasswordView {


    @Inject
    lateinit var presenter: ChangePasswordPresenter
    /**
     * Set by onRestoreState. It becomes null if the saved bundle holds the key but yields no
     * parcel, and then every `?.` below does nothing.
     */
    private var viewState: ChangePasswordState? = null

    /**
     * Each call starts from a fresh state. Only a state restored from stateKey is marked busy with
     * setBusy(true).
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        viewState = ChangePasswordState()
        savedInstanceState?.let {
            if (it.containsKey(stateKey)) {
                viewState = BundleParcels.getParcelable(it, stateKey, ChangePasswordState::class.java) as ChangePasswordState?
                viewState?.setBusy(true)
            }
        }
    }

    override fun getScreenName(): String? {
        return "Change Password"
    }

    override fun getViewState(): ChangePasswordState? {
        return viewState
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragmentChangePassword;
    }

    override fun initData() {
        // Passes this fragment to the presenter, which supplies or updates the state that onBack
        // renders.
        presenter.showResult(this)
    }

    override fun initViews(view: View) {
        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        // The header back tap is wired only while the fragment is attached to an activity, because
        // onBackClicked calls requireActivity().
        if (activity != null) {
            headerLayout.leftTv.setOnClickListener(::onBackClicked)
        }

        viewBinding.headerText.text = viewState?.form?.header

        // Inputs are stored with leading and trailing control characters and spaces removed
        viewBinding.currentPassword.addTextChangedListener(object : TextChangeWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewState?.form?.oldPassword = s.toString().trim { it <= ' ' }
            }
        })

        viewBinding.newPassword.addTextChangedListener(object : TextChangeWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewState?.form?.newPassword = s.toString().trim { it <= ' ' }
            }
        })


        viewBinding.confirmPassword.addTextChangedListener(object : TextChangeWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewState?.form?.confirmPassword = s.toString().trim { it <= ' ' }
            }
        })

        // Copy and paste are turned off for all three fields. Each call builds its own
        // UiHelperImpl.
        UiHelper.UiHelperImpl().disableCopyPaste(viewBinding.currentPassword)
        UiHelper.UiHelperImpl().disableCopyPaste(viewBinding.newPassword)
        UiHelper.UiHelperImpl().disableCopyPaste(viewBinding.confirmPassword)

        viewBinding.saveButton.setOnClickListener(::onSaveClicked)

        headerLayout.titleTv.text = resources.getString(StringIds.changePasswordTitle)
    }

    override fun releaseViews() {
        presenter.onClose();
    }


    override fun onBack() {
        // A null state or null loading flag counts as not loading, so the indicator is hidden.
        setLoadingVisible(viewState?.loading == true)
        // The server's password rules arrive after the views are set up.
        viewBinding.headerText.text = viewState?.form?.header

        // The error dialog is shown once: dialogData is cleared right after, so a later onBack
        // will not show it again.
        viewState?.dialogData?.let {
            dialogCreator.showErrorDialog(
                requireContext(),
                it,
                createMaintenanceDismissListener(),
                null,
                null
            )

            viewState?.dialogData = null
        }

        // showDialog is not reset here, so every onBack while it stays true opens the alert again.
        // Its button routes to onDialogDismissed.
        if (viewState?.showDialog == true) {
            dialogCreator.showAlertDialog(
                requireContext(),
                getString(StringIds.changePasswordDialogTitle),
                getString(StringIds.changePasswordDialogMessage),
                getString(StringIds.dialogButtonText),
                null,
                { dialogInterface: DialogInterface, i: Int -> onDialogDismissed(dialogInterface, i) },
                false
            )
        }

        // A null or empty message leaves the error views as they were; this code never hides them.
        viewState?.errorMessage?.let {
            if (it.isNotEmpty()) {
                viewBinding.errorIndicator.visibility = View.VISIBLE
                viewBinding.errorText.visibility = View.VISIBLE
                viewBinding.errorText.text = viewState?.errorMessage
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDialogDismissed(dialogInterface: DialogInterface, i: Int) {
        // Any dismissal of the alert goes to login, whatever button index arrives.
        navigateToLogin(false);
    }


    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(view: View?) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSaveClicked(view: View?) {
        presenter.onPasswordChange()
    }

    /**
     * Gives the base class the generated binding's inflate function to build viewBinding.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentChangePasswordBinding =
        FragmentChangePasswordBinding::inflate

    companion object
}
