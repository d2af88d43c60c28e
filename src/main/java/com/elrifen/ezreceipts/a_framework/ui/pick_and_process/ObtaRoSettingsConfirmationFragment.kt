/*
 * Shows a two-button confirmation screen whose texts are set by an injected CancelActions
 * presenter, which receives this fragment in initData. The presenter then calls the
 * HasConfirmationState callbacks. Six of them write the same subtitle, formatted with the title of
 * the state's primary item, and differ only in the title string. showContent pops the back stack,
 * and dismissDialog opens an error dialog built from the state's payload. The second button calls
 * showRetry, the first calls onCancel, and releaseViews calls onClose. The callbacks that use
 * viewState!! depend on onRestoreState having assigned the state.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bundle.restoreState
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import app.ui.binding.TwoButtonLayoutBinding as FragmentPnpSettingsConfirmationBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject
import app.obtaro.CancelActions
import app.obtaro.HasConfirmationState
import app.obtaro.SettingsConfirmationState

class ObtaRoSettingsConfirmationFragment :
    HeaderBackFragment<FragmentPnpSettingsConfirmationBinding>(),
    HasConfirmationState {

    @Inject
    lateinit var presenter: CancelActions

    private var viewState: SettingsConfirmationState? = null

    override fun getViewState(): SettingsConfirmationState? = viewState

    override fun initViews(view: View) {
        super.initViews(view)
        headerLayout.mode = HeaderLinearLayout.Mode.TOP
        headerLayout.setTitle(getString(R.string.ezr_file))

        viewBinding.secondButton.setOnClickListener { presenter.showRetry() }
        viewBinding.firstButton.setOnClickListener { presenter.onCancel() }
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun initData() { presenter.showResult(this) }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPnpSettingsConfirmationBinding =
        FragmentPnpSettingsConfirmationBinding::inflate

    override fun getScreenName(): String = "Pick And Process Settings Confirmation"

    override fun getLayoutResId(): Int = R.layout.ezr_frag_two_button_layout

    override fun showMessage() {
        // Every title-setting callback requires a non-null viewState. A null primary does not
        // throw; it passes a null format argument to getString.
        viewBinding.subtitleText.text = getString(R.string.ezr_pick_and_process_setting_complete, viewState!!.primary?.title)
        viewBinding.titleText.setText(R.string.ezr_pick_and_process_setting_accepted_title)
    }

    override fun showLoading() {
        viewBinding.subtitleText.text = getString(R.string.ezr_pick_and_process_setting_complete, viewState!!.primary?.title)
        // Sets the rejected title; nothing here toggles a loading indicator.
        viewBinding.titleText.setText(R.string.ezr_pick_and_process_setting_rejected_title)
    }

    override fun hideProgress() {
        // Loading is shown only when isConfirmed is exactly true. A null state, or an isConfirmed
        // that is false or null, hides it.
        setLoadingVisible(viewState?.isConfirmed == true)
    }

    override fun showEmptyState() {
        viewBinding.subtitleText.text = getString(R.string.ezr_pick_and_process_setting_complete, viewState!!.primary?.title)
        viewBinding.titleText.setText(R.string.ezr_pick_and_process_setting_corrected_title)
    }

    override fun showContent() {
        // Leaves this screen by popping one back-stack entry; no view text changes.
        navController.popBackStack()
    }

    override fun dismissDialog() {
        // Both viewState and its payload must be non-null, or !! throws NullPointerException
        // before any dialog is built. The last two arguments are always null.
        dialogCreator.showErrorDialog(requireContext(), viewState?.payload!!, createMaintenanceDismissListener(), null, null)
    }

    override fun navigateBack() {
        viewBinding.subtitleText.text = getString(R.string.ezr_pick_and_process_setting_complete, viewState!!.primary?.title)
        // Sets the property title only; despite the method name, the screen does not navigate.
        viewBinding.titleText.setText(R.string.ezr_pick_and_process_setting_property_title)
    }

    override fun showNextStep() {
        viewBinding.subtitleText.text = getString(R.string.ezr_pick_and_process_setting_complete, viewState!!.primary?.title)
        viewBinding.titleText.setText(R.string.ezr_pick_and_process_setting_front_side_title)
    }

    override fun showPreviousStep() {
        viewBinding.subtitleText.text = getString(R.string.ezr_pick_and_process_setting_complete, viewState!!.primary?.title)
        viewBinding.titleText.setText(R.string.ezr_pick_and_process_setting_green_side_title)
    }

    // Starts with a fresh state, or the saved one when the bundle holds it
    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Assigning a fresh state first keeps viewState non-null after this method, even when the
        // bundle lacks stateKey. A state found in the bundle replaces it and is marked busy.
        viewState = SettingsConfirmationState()
        when {
            savedInstanceState != null && savedInstanceState.containsKey(
                stateKey
            ) -> {
                viewState = savedInstanceState.restoreState(stateKey, SettingsConfirmationState::class.java)
                viewState!!.isBusy = true
            }
        }
    }

    companion object
}
