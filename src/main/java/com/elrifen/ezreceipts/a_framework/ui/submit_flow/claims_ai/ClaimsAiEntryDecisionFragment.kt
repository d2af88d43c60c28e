/*
 * Screen where the user decides on a claims AI entry, using two cards, a header back button and a
 * confirmation dialog. Each decision is passed to the injected presenter, which drives the screen
 * through the ClaimsAiEntryDecisionView methods. onRestoreState either creates a fresh
 * EntryDecisionState or restores the saved one and marks it busy. getViewState exposes that state,
 * and onStateChanged shows loading when it is confirmed. Messages and errors are handled by
 * navigating from the entry decision screen.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow.claims_ai

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.state.ClaimsAiEntryDecisionPresenter
import decision.ClaimsAiEntryDecisionView
import app.state.EntryDecisionState
import app.ui.binding.SummaryCardsBinding
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject
import compat.BundleParcels

class ClaimsAiEntryDecisionFragment :
    BaseFragment<SummaryCardsBinding>(), ClaimsAiEntryDecisionView {

    /**
     * lateinit: any use before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ClaimsAiEntryDecisionPresenter

    /**
     * Null until onRestoreState assigns it, which is why initViews and onStateChanged read it with
     * safe calls.
     */
    private var state: EntryDecisionState? = null

    companion object;

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SummaryCardsBinding =
        SummaryCardsBinding::inflate

    //
    // LIFECYCLE
    //

    override fun onViewReady(view: View) {
        // Passes this fragment to the presenter as its view so it can call the show methods below.
        presenter.showResult(this)
    }

    override fun initViews(view: View) {
        headerLayout.visibility = View.VISIBLE
        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        // If there is no state yet, the header title is empty.
        headerLayout.setHeaderTitle(state?.text ?: "")
        headerLayout.leftTv.setOnClickListener { v -> onBackClicked(v) }

        setupSubmitButton()
        setupCancelButton()
    }

    override fun releaseViews() {
        // This detach pairs with the attach in onViewReady.
        presenter.onClose()
    }

    override fun isLoginRequired(): Boolean {
        return true
    }

    //
    // STATE
    //

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A default state covers a first start and any bundle that lacks the state key.
        state = EntryDecisionState()
        if (savedInstanceState != null &&
            savedInstanceState.containsKey(BaseFragment.stateKey())
        ) {
            state = BundleParcels.getParcelable(
                savedInstanceState,
                BaseFragment.stateKey(),
                EntryDecisionState::class.java
            )
            // A restored state is marked busy; if the parcel read yields null, the !! throws
            // NullPointerException.
            state!!.setBusy(true)
        }
    }

    override fun getViewState(): EntryDecisionState? {
        return state
    }

    override fun onStateChanged() {
        // Loading shows only when confirmed is true, so a null state or false hides it.
        setLoadingVisible(state?.confirmed == true)
    }

    //
    // UI SHOW METHODS
    //

    override fun showMessage() {
        // Both show methods navigate by action id from the entry decision screen.
        navigateIfCurrent(ResourceIds.entryDecisionScreen, ResourceIds.messageAction)
    }

    override fun showErrorDialog() {
        navigateIfCurrent(ResourceIds.entryDecisionScreen, ResourceIds.errorAction)
    }

    override fun showConfirmDialog() {
        // Confirm dialog.
        dialogCreator.showNonCancelableDialog(
            requireActivity(),
            String.format(getString(StringIds.confirmDialogTitle), getString(StringIds.confirmDialogTitleArg)),
            getString(StringIds.confirmDialogMessage),
            getString(StringIds.confirmDialogPositive),
            getString(StringIds.confirmDialogNegative)
        ) { dialog, which -> onConfirmDialog(dialog, which) }
    }

    //
    // BUTTONS
    //

    /**
     * Fire navigation event up to the container activity.
     */
    private fun onBackClicked(view: View?) {
        // Going through the dispatcher lets registered back callbacks run before the default back
        // handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onCancelClicked(view: View?) {
        presenter.onDismiss()
    }

    private fun onSubmitClicked(view: View?) {
        presenter.onSubmitClicked()
    }

    //
    // CALLBACKS
    //

    private fun onConfirmDialog(dialog: DialogInterface, which: Int) {
        // Only the positive button calls onAllowed; the negative button and any other value lead
        // to onRetry.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // User: YES
            presenter.onAllowed()
        } else {
            // User: NO
            presenter.onRetry()
        }
        // The dialog closes after the presenter has been told of the choice.
        dialog.dismiss()
    }

    //
    // BINDING
    //

    private fun setupCancelButton() {
        // The first card acts as cancel and tells the presenter to dismiss.
        viewBinding.firstCard.setOnClickListener { view -> onCancelClicked(view) }
    }

    private fun setupSubmitButton() {
        // The second card acts as submit.
        viewBinding.secondCard.setOnClickListener { v -> onSubmitClicked(v) }
    }

    //
    // geters
    //
    override fun getScreenName(): String {
        // Fixed name reported for this screen.
        return "Claims AI Entry Decision"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragmentClaimsAiEntryDecision;
    }
}
