/*
 * Loads the employee's online-access flag when a view is bound and sends the view's current status
 * back as an update when showProgress is called. Both requests follow the same path: loading is
 * set on subscribe, results are observed on the main thread, a failed result puts a translated
 * error on the view state, and doFinally clears loading. The view is looked up afresh through
 * getViewSafely at each step, so a request that finishes after the view is gone just skips the
 * view calls. Both subscriptions are handed to addDisposable.
 */
package com.elrifen.b_adapter.presenter.settings

import app.settings2.HelpPresenter
import app.settings2.ProgressView
import com.elrifen.d_entity.bean.EmployeeSettingsFlags
import errors.ErrorTranslator
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import receipt.ReceiptOptions
import settings.SettingsUseCase

class OnlineAccessPresenterImpl : ProgressView, BasePresenter() {

    @Inject
    lateinit var settingsUseCase: SettingsUseCase
    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    override fun showProgress() {
        val presenter = getViewSafely(this)
        // Nothing is sent while the view or its current status is missing; a null disposable is added then.
        presenter?.state?.getStatus()?.let {
            settingsUseCase.updateEmployeeSettings(it)
                .doOnSubscribe {
                    try {
                        getViewSafely(this)?.state?.setLoading(true)
                        getViewSafely(this)?.refreshState()
                    } catch (ignore: UpdateEmployeeSettings11NullPointerException) {
                    }
                }
                .observeOn(ReceiptOptions.mainThread())
                .doOnSuccess {
                    try {
                        // A successful update changes nothing on the view, because the status it
                        // sent came from the view's own state.
                        if (!it.isSuccess()) {
                            getViewSafely(this)?.state?.setError(errorTranslator.translate(it.getError()))
                            getViewSafely(this)?.showError()
                        }
                    } catch (ignore: UpdateEmployeeSettings12NullPointerException) {
                    }
                }
                .doFinally { resetLoadingStateOnUpdate(this) }
                .subscribe()
        }.let { addDisposable(it) }
    }

    /**
     * Every binding goes through bindView, so binding a view also triggers a fresh fetch of the
     * settings.
     */
    override fun bindRequest(k: PresenterView?) {
        try {
            bindView(k as HelpPresenter)
        } catch (ignore: IOException) {
        }
    }

    fun attachView(view: Any?) {
        try {
            bindView(view as HelpPresenter)
        } catch (ignore: IOException) {
        }
    }

    /**
     * The view is passed to the base class first, so the fetch callbacks that look the view up
     * through request can reach it.
     */
    fun bindView(view: HelpPresenter) {
        super.bindRequest(view)
        getEmployeeSettings()
    }

    private fun getEmployeeSettings() {
        settingsUseCase.getEmployeeSettings()
                .doOnSubscribe {
                    try {
                        getViewSafely(this)?.state?.setLoading(true)
                        getViewSafely(this)?.refreshState()
                    } catch (ignore: GetEmployeeSettings1NullPointerException) {
                    }
                }
                .observeOn(ReceiptOptions.mainThread())
                .doOnSuccess {
                    try {
                        if (it.isSuccess()) {
                            // The fetched data is taken as EmployeeSettingsFlags, and its flag A
                            // becomes the status that a later showProgress sends back.
                            getViewSafely(this)?.state?.setStatus((it.getData() as EmployeeSettingsFlags).isFlagA())
                            getViewSafely(this)?.onHelpOpened()
                        } else {
                            getViewSafely(this)?.state?.setError(errorTranslator.translate(it.getError()))
                            getViewSafely(this)?.showError()
                        }
                    } catch (ignore: GetEmployeeSettings2NullPointerException) {
                    }
                }
                .doFinally { resetLoadingState(this) }
                .subscribe()
                .let { addDisposable(it) }
    }

    private class GetEmployeeSettings1NullPointerException : RuntimeException()

    private class GetEmployeeSettings2NullPointerException : RuntimeException()

    private class UpdateEmployeeSettings11NullPointerException : RuntimeException()

    private class UpdateEmployeeSettings12NullPointerException : RuntimeException()

    private class IOException : RuntimeException()

    companion object {
        /**
         * Returns the base class's request as a HelpPresenter, or null when no view is bound.
         */
        private fun getViewSafely(impl: OnlineAccessPresenterImpl): HelpPresenter? {
            return try {
                impl.request as HelpPresenter?
            } catch (ignore: IOException) {
                null
            }

        }

        private fun resetLoadingState(impl: OnlineAccessPresenterImpl) {
            getViewSafely(impl)?.state?.setLoading(false)
            getViewSafely(impl)?.refreshState()
        }

        /**
         * Does the same as resetLoadingState and is used only by the update path.
         */
        private fun resetLoadingStateOnUpdate(impl: OnlineAccessPresenterImpl) {
            getViewSafely(impl)?.state?.setLoading(false)
            getViewSafely(impl)?.refreshState()
        }
    }
}
