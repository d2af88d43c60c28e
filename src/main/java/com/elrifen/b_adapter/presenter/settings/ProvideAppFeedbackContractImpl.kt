/*
 * Sends feedback text, together with the URL that the client configuration gives for
 * "saveAppFeedbackUrl", to the settings repository and reports the outcome on the bound dialog
 * view. Loading is set when the request is subscribed, results are observed on the main thread,
 * success calls onConfirm, a failed result puts a translated error on the state and calls
 * showError, and doFinally clears loading.
 */
package com.elrifen.b_adapter.presenter.settings

import app.settings2.DialogPresenter
import app.settings2.MessageView as StringResources
import errors.ErrorTranslator
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import app.repository.ClientConfigurationRepository
import app.repository.SettingsRepository
import io.reactivex.Single
import receipt.ReceiptOptions
import result.Result

class ProvideAppFeedbackContractImpl : BasePresenter(), StringResources {

    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository
    @Inject
    lateinit var settingsRepository: SettingsRepository
    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    /**
     * Starts a feedback submission each time it is called, passing the text unchanged; the URL is
     * read from the configuration at call time.
     */
    override fun showMessage(text: String) {
        (settingsRepository.submitFeedback(text, clientConfigurationRepository.get().getLinkUrl("saveAppFeedbackUrl")) as Single<Result>)
                .doOnSubscribe {
                    try {
                        getViewSafely(this)?.state?.setLoading(true)
                        // onShow is called after the loading flag changes so that the view redraws
                        // with the new state.
                        getViewSafely(this)?.onShow()
                    } catch (ignore: OnSubmitFeedback1ParseException) {
                    }
                }
                .observeOn(ReceiptOptions.mainThread())
                .doOnSuccess {
                    try {
                        if (it.isSuccess()) {
                            getViewSafely(this)?.onConfirm()
                        } else {
                            getViewSafely(this)?.state?.setError(errorTranslator.translate(it.getError()))
                            getViewSafely(this)?.showError()
                        }
                    } catch (ignore: OnSubmitFeedback2ParseException) {
                    }
                }
                .doFinally { resetLoadingState(this) }
                .subscribe()
    }

    private class OnSubmitFeedback1ParseException : RuntimeException()
    private class OnSubmitFeedback2ParseException : RuntimeException()
    private class IOException : RuntimeException()

    companion object {
        private fun getViewSafely(impl: ProvideAppFeedbackContractImpl): DialogPresenter? {
            return try {
                impl.request as DialogPresenter?
            } catch (ignore: IOException) {
                null
            }

        }

        /**
         * Clears loading and calls onShow to redraw, whether the submission succeeded, failed or
         * was disposed.
         */
        private fun resetLoadingState(impl: ProvideAppFeedbackContractImpl) {
            getViewSafely(impl)?.state?.setLoading(false)
            getViewSafely(impl)?.onShow()
        }
    }
}
