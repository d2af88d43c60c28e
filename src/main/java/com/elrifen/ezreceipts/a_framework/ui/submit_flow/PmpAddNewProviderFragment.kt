/*
 * Provider-form screen that fills in the hooks of ProviderFormFragment and sends its callbacks to
 * an injected AddProviderPresenter. restoreState creates selectionState, either new or read from
 * the saved bundle, and it must run before the methods that force-unwrap it. The state carries
 * one-shot messages: an error in selectedProvider and a title/message pair in settings. Each one
 * is shown once and then set to null. A chosen provider goes back to the previous destination
 * under the "selectedProvider" key, the same key the dialog uses.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.os.Bundle
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.ProviderFormFragment
import app.ui.binding.EditFormBinding as FragmentAddProviderBinding
import com.elrifen.ezreceipts.a_framework.ui.providerNameLayout
import app.submit.model.AddProviderPresenter
import mvp.base.AddProviderState
import addprovider.AddProviderView
import compat.BundleParcels as BundleHelper
import mvp.base.BaseState
import mvp.base.DataChangeView
import javax.inject.Inject

class PmpAddNewProviderFragment: ProviderFormFragment<FragmentAddProviderBinding>(), AddProviderView {

    companion object

    /**
     * Stays null until restoreState runs.
     */
    private var selectionState: AddProviderState? = null

    override fun getProviderState(): AddProviderState? {
        return selectionState
    }

    /**
     * Injected, and it must be set before attachPresenter or startPresenter are called.
     */
    @Inject
    lateinit var presenter: AddProviderPresenter

    override fun attachPresenter() {
        presenter.attachView(this)
    }

    override fun startPresenter() {
        presenter.onStart()
    }

    override fun getCallbacks(): DataChangeView {
        return presenter
    }

    override fun getScreenName(): String = "Hc Pmb Add New Provider Screen"

    override fun getProviderStateBase(): BaseState? {
        return getProviderState()
    }

    override fun returnSelectedProvider() {
        hideKeyboardFor(viewBinding.providerNameLayout)
        // Stores selectedType, or null when there is no state, and then pops this screen.
        navController.previousBackStackEntry?.savedStateHandle?.set("selectedProvider",
            selectionState?.selectedType)
        navController.popBackStack()
    }

    override fun getBindingInflater() = FragmentAddProviderBinding::inflate

    override fun setLoading(isLoading: Boolean) {
        setLoadingVisible(isLoading)
    }

    override fun showPendingDialog() {
        // Showing the error and then clearing it means the error is not shown again on a later
        // call.
        if (selectionState!!.selectedProvider != null) {
            selectionState?.selectedProvider?.let { error ->
                dialogCreator.showErrorDialog(requireContext(), error, createMaintenanceDismissListener(), null, null)
            }
            selectionState!!.selectedProvider = null
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        selectionState = AddProviderState()
        // Restore the state from the saved state
        savedInstanceState?.apply {
            if (containsKey(BaseFragment.stateKey())) {
                // A state read from the bundle replaces the new one and is marked busy.
                val pagerState = BundleHelper.getParcelable(this, BaseFragment.stateKey(), AddProviderState::class.java)
                selectionState = pagerState
                pagerState!!.isBusy = true
            }
        }
    }

    /**
     * Goes back without showing any message.
     */
    override fun showEmptyNameError() {
        hideKeyboardFor(viewBinding.providerNameLayout)
        navController.popBackStack()
    }

    override fun showProviderError() {
        // Shows an OK dialog with the stored title and message, then clears them so they are shown
        // only once.
        if (selectionState!!.settings != null) {
            dialogCreator.showOkDialog(
                requireContext(),
                selectionState?.settings?.title,
                selectionState?.settings?.message, null,
                null
            )
            selectionState!!.settings = null
        }
    }

    override fun onRetryClicked() {
        restoreSelectedProvider()
    }

    override fun getLayoutResId() = R.layout.pmp_add_new_provider_fragment

    override fun hasToolbar() = true

    override fun goBack() {
        // Rebinds the form fields and does not navigate.
        bindFormFields()
    }

}
