/*
 * Backs a toggle setting stored through a ValueStore. close saves the controller's enabled flag.
 * goBack either restores the store's key when the toggle is off, or updates the store and copies
 * the returned key into the controller. Both requests set pendingSave and show progress on
 * subscribe, turn a failed result's ApiError into the controller's errorMessage, and finish in
 * resetView, which clears pendingSave.
 */
package com.elrifen.b_adapter.presenter.fsa_direct_pay

import controller.ControllerView
import controller.ScannerView
import errors.ErrorTranslator
import mvp.base.BasePresenter
import result.ApiError
import app.settings.ValueStore
import javax.inject.Inject
import javax.inject.Named

class FsaDirectPaySettingsPresenterImpl : BasePresenter(), ScannerView {

    @Inject
    lateinit var fsaDirectPayUseCase: ValueStore

    @Inject
    @field:Named(ErrorTranslator.DEFAULT)
    lateinit var errorTranslator: ErrorTranslator

    private val currentView get() = request as ControllerView?

    override fun onLoad() {
        currentView?.clear()
    }

    override fun close() {
        // This is true only when a view and controller exist and enabled is true, so a missing
        // view or controller saves false.
        val refreshValue = currentView?.controller?.enabled == true
        addDisposable(fsaDirectPayUseCase.save(refreshValue)
            .doOnSubscribe {
                currentView?.controller?.pendingSave = true
                currentView?.showProgress() }
            .doOnSuccess {
                // On failure the toggle is flipped back and the error is shown.
                if (!it.isSuccess) {
                    // This assumes the view and controller are still present; if either is gone,
                    // the !! throws inside doOnSuccess.
                    currentView?.controller?.enabled =
                        !(currentView?.controller?.enabled!!)
                    currentView?.controller?.errorMessage =
                        errorTranslator.translate(it.error as ApiError?)
                    currentView?.hideProgress()
                    currentView?.showError() }
            }
            .doFinally { resetViewSafely(this) }
            .subscribe())
    }

    private fun resetViewSafely(impl: FsaDirectPaySettingsPresenterImpl) {
        resetView(impl)
    }

    override fun goBack() {
        // Only an explicit false takes this branch; with no view or controller, the else branch
        // runs and sends null to update.
        if (currentView?.controller?.enabled == false) {
            currentView?.controller?.key = fsaDirectPayUseCase.key
            currentView?.hideError()
        } else {
            val refreshValue = currentView?.controller?.enabled
            addDisposable(fsaDirectPayUseCase.update(refreshValue)
                .doOnSubscribe {
                    currentView?.controller?.pendingSave = true
                    currentView?.showProgress() }
                .doOnSuccess {
                    if (it.isSuccess) {
                        currentView?.controller?.key = it.value as String?
                        currentView?.hideError()
                    } else {
                        currentView?.controller?.errorMessage =
                            errorTranslator.translate(it.error as ApiError?)
                        currentView?.hideProgress()
                    }
                }
                .doFinally { resetView(this) }
                .subscribe())
        }
    }

    /**
     * Both callers pass this, so impl is the presenter itself.
     */
    private fun resetView(impl: FsaDirectPaySettingsPresenterImpl) {
        impl.currentView?.controller?.pendingSave = false
        impl.currentView?.showProgress()
    }
}
