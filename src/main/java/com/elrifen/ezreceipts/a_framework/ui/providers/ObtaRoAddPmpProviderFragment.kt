/*
 * A fragment for an add-provider form that keeps one ProviderFormState, passes itself to the
 * injected presenter in initData and closes the presenter in releaseViews. onBack reads that
 * state's flags and fields and runs the matching UI step for each one: dialogs, rebinding,
 * restoring, hiding the keyboard and navigating. Until onRestoreState runs, viewState is null and
 * onBack does nothing.
 */
package com.elrifen.ezreceipts.a_framework.ui.providers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.EditFormBinding
import com.elrifen.ezreceipts.a_framework.ui.providerNameLayout
import compat.BundleParcels
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.BaseAddNewProviderFragment as ProviderFormFragment
import javax.inject.Inject
import mvp.base.AddProviderState
import mvp.base.BaseState
import mvp.base.DataChangeView
import app.obtaro.HasProviderFormState
import app.obtaro.PickViewHandle
import app.obtaro.ProviderFormState

class ObtaRoAddPmpProviderFragment : ProviderFormFragment<EditFormBinding>(), HasProviderFormState {

    /**
     * Null until onRestoreState runs. getViewState, getProviderFormState and getFormHolder all
     * return this same object.
     */
    private var viewState: ProviderFormState? = null

    @Inject
    lateinit var presenter: PickViewHandle

    override fun getViewState(): BaseState? {
        return viewState
    }

    override fun getProviderFormState(): ProviderFormState? {
        return viewState
    }

    override fun initData() {
        // The presenter receives this fragment as its HasProviderFormState, which is how it
        // reaches viewState.
        presenter.showResult(this)
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun getBindingInflater(): Function3<LayoutInflater, ViewGroup, Boolean, EditFormBinding> {
        return EditFormBinding::inflate
    }

    override fun onBack() {
        // Each block clears its flag or field after acting, so a later onBack call does not repeat
        // the step. Several blocks can fire in one call, and the two navigation blocks are checked
        // separately.
        viewState?.let { viewState ->
            setLoadingVisible(viewState.isValid)

            viewState.selectedProvider?.let {
                dialogCreator.showErrorDialog(requireContext(), it, createMaintenanceDismissListener(), null, null)
                // Cleared after showing, so the error dialog appears only once per selected
                // provider.
                viewState.selectedProvider = null
            }

            if (viewState.isSaved) {
                viewState.isSaved = false
                bindFormFields()
            }

            if (viewState.isBusy) {
                // Busy is cleared before restoreSelectedProvider runs.
                viewState.setBusy3(false)
                restoreSelectedProvider()
            }

            if (viewState.isVisible) {
                viewState.isVisible = false
                hideKeyboardFor(viewBinding.providerNameLayout)
                navigateIfCurrent(ResourceIds.sourceDestination, ResourceIds.targetDestination)
            }

            viewState.settings?.let {
                dialogCreator.showOkDialog(requireContext(), it.title, it.message, null, null)
                viewState.settings = null
            }

            if (viewState.isEnabled) {
                viewState.isEnabled = false
                hideKeyboardFor(viewBinding.providerNameLayout)
                navController.navigateUp()
            }
        }
    }

    override fun getScreenName(): String {
        return "Pick And Process Add Provider Screen"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_add_provider
    }

    override fun getCallbacks(): DataChangeView {
        return presenter
    }

    override fun getFormHolder(): AddProviderState? {
        return getProviderFormState()
    }

    override fun onRestoreState(state: Bundle?) {
        // Starting with a fresh state keeps viewState non-null when there is no saved bundle or no
        // saved key.
        viewState = ProviderFormState()
        if (state != null && state.containsKey(BaseFragment.stateKey())) {
            val restoredState = BundleParcels.getParcelable(state, BaseFragment.stateKey(), ProviderFormState::class.java)
            viewState = restoredState
            // A restored state replaces the fresh one and has its busy field set to true.
            restoredState!!.busy = true
        }
    }

    companion object
}
