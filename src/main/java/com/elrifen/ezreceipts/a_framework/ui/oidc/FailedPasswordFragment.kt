package com.elrifen.ezreceipts.a_framework.ui.oidc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import app.ui.binding.FailedPasswordBinding
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import app.contact.state.FailedPasswordPresenter
import failedpassword.FailedPasswordState
import failedpassword.FailedPasswordView
import mvp.base.BaseState
import javax.inject.Inject

class FailedPasswordFragment : BaseFragment<FailedPasswordBinding>(),
    FailedPasswordView {

    @Inject
    lateinit var presenter: FailedPasswordPresenter

    // State
    override var state: FailedPasswordState? = null

    /**
     * Both getters return the same field, so the base class and this fragment always see one
     * state.
     */
    override fun getViewState(): BaseState? = state
    override fun getCurrentState(): FailedPasswordState? = state

    // ============================================================
    //region Bindings / Populate
    // ============================================================
    // Bind heading and footer text based on the error state.
    private fun bindMessages() {
        // Only an explicit true selects the error texts. A null state or false shows the normal
        // heading and footer.
        if (state?.isCurrentError == true) {
            viewBinding.footerText.text = getString(StringIds.failedPasswordErrorFooter)
            viewBinding.headingText.text = getString(StringIds.failedPasswordErrorHeading)
        } else {
            viewBinding.footerText.text = getString(StringIds.failedPasswordFooter)
            viewBinding.headingText.text = getString(StringIds.failedPasswordHeading)
        }
    }
    //endregion
    // ============================================================
    // Bindings / Populate
    // ============================================================

    // ============================================================
    //region Handlers / Actions
    // ============================================================
    // Handle title click to retry.
    private fun onRetryClicked(v: View?) = presenter.onRetry()

    // Handle back navigation.
    private fun onBackClicked(v: View?) = presenter.onBack()

    // Handle support tap.
    private fun onSupportClicked(v: View?) = presenter.onSupport()

    // Trigger a retry request through the presenter.
    private fun performRetry() = presenter.retry()

    // Forward the dialog button click to the presenter.
    private fun onDialogConfirmed() = presenter.onDialogConfirmed()
    //endregion
    // ============================================================
    // Handlers / Actions
    // ============================================================

    // ============================================================
    //region Impl Lifecycle
    // ============================================================
    fun onPrepare() = Unit

    override fun initData() {
        // Attach here is paired with detach in releaseViews, so the presenter never holds a
        // released view.
        presenter.attach(this)
    }

    override fun initViews(view: View) {
        viewBinding.headerLayout.isVisible = false
        // Texts are bound only here, once per view creation. A later change to isCurrentError is
        // not shown until the view is rebuilt.
        bindMessages()
        viewBinding.titleText.setOnClickListener { onRetryClicked(it) }
        viewBinding.iconImage.setOnClickListener { onBackClicked(it) }
        viewBinding.actionButton.setOnClickListener { onSupportClicked(it) }
    }

    override fun releaseViews() {
        presenter.detach()
    }
    //endregion
    // ============================================================
    // Impl Lifecycle
    // ============================================================

    // ============================================================
    //region Overrides / Template
    // ============================================================
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FailedPasswordBinding =
        FailedPasswordBinding::inflate

    override fun getScreenName(): String = "Failed password"

    override fun getLayoutResId(): Int = LayoutIds.fragmentFailedPassword
    //endregion
    // ============================================================
    // Overrides / Template
    // ============================================================

    // ============================================================
    //region Interface Methods
    // ============================================================
    // Toggle loading indicator based on the state.
    override fun updateLoading() = setLoadingVisible(state?.isLoading == true)

    // Show an error dialog with the state's dialog data.
    override fun showConfirmDialog() {
        // Requires a non-null state holding dialogData. Otherwise the !! throws before any dialog
        // is shown.
        dialogCreator.showErrorDialog(
            requireContext(),
            getCurrentState()?.dialogData!!,
            null,
            null,
            onClickListener = { _, _ -> onDialogConfirmed() }
        )
    }

    // Retry through the presenter via the base fragment's dialog flow.
    override fun showRetryDialog() {
        showDialogWithAppCheck { performRetry() }
    }

    // Pop the back stack to the back destination.
    override fun navigateBack() {
        // With inclusive false, backDestination itself stays on the stack and becomes the visible
        // screen.
        navController.popBackStack(ResourceIds.backDestination, false)
    }

    // Navigate to dismiss destination when current.
    override fun showDismissDialog() {
        navigateIfCurrent(ResourceIds.failedPasswordFragment, ResourceIds.actionToDismiss)
    }

    // Navigate to info screen when current.
    override fun showInfoDialog() {
        navigateIfCurrent(ResourceIds.failedPasswordFragment, ResourceIds.actionToInfo)
    }

    override fun navigateToPasskeyEnrolment() {
        navController.navigate(ResourceIds.setUpPasskeyFragment)
    }
    //endregion
    // ============================================================
    // Interface Methods
    // ============================================================

    // ============================================================
    //region Overrides / System
    // ============================================================
    // Route back presses to the presenter.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onBack()
            }
        }
        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle. It is enabled from the start, so system back goes to the presenter instead of
        // the default back-stack pop.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Reset state, then restore the saved one and mark it busy.
        state = FailedPasswordState()
        // With no saved state, the fresh default above stays in place. If the stored value cannot
        // be read as a FailedPasswordState, state becomes null, and every state?. read then falls
        // back to its default.
        val key = BaseFragment.stateKey()
        if (savedInstanceState?.containsKey(key) == true) {
            state = BundleCompat.getSerializable(
                savedInstanceState,
                key,
                FailedPasswordState::class.java
            )
            // Only a restored state is marked busy. A fresh default keeps whatever isBusy it
            // starts with.
            state?.isBusy = true
        }
    }
    //endregion
    // ============================================================
    // Overrides / System
    // ============================================================

    companion object

}
