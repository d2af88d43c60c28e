/*
 * Handles the signature screen. On confirm, the signed bytes are saved through the injected
 * signature use case, and the state is marked confirmed while the save runs. Success clears the
 * stored raw value and dismisses the view. Failure stores a translated error on the state and
 * shows it. Cancel and a saved signature both write the raw value (null or the view's signature)
 * before closing the view. Binding copies the stored raw value into the state's image.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import io.reactivex.android.schedulers.AndroidSchedulers
import result.ApiError
import errors.ErrorTranslator
import usecase.SignatureUseCase as ValueCodec
import app.repository.CurrentClaimRepository
import app.submit.model.AddSignaturePresenter
import app.submit.model.AddSignatureView
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AddSignaturePresenterImpl : BasePresenter(), AddSignaturePresenter {
    @Inject
    lateinit var signatureDetailsUseCase: ValueCodec

    @Inject
    lateinit var currentClaimRepository: CurrentClaimRepository

    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    override fun onConfirmSignature() {
        val view = request as AddSignatureView?
        val signature = view?.signatureState

        // isSigned must be exactly true. A null view or state falls to the else branch, where the
        // call on a null view is skipped.
        if (signature?.isSigned == true) {
            var subscription: io.reactivex.disposables.Disposable
            // p: scheduler, g: on subscribe, e: always at the end, u: success and error handlers
            subscription = signatureDetailsUseCase
                .saveSignature(signature.bytes!!)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs when the save is subscribed, so the view shows the confirmed state
                    // before any result arrives.
                    try {
                        getView(this@AddSignaturePresenterImpl)?.signatureState?.confirmed = true
                        getView(this@AddSignaturePresenterImpl)?.refreshSignature()
                    } catch (e: OnConfirmSignature1ParseException) {
                    }
                }
                .doFinally { clearSignature(this@AddSignaturePresenterImpl) }
                .subscribe(
                    SignatureSavedConsumer(), Consumer<Throwable> { throwable ->
                        try {
                            // ApiError wraps the throwable so errorTranslator can turn it into the
                            // state's error, which is set before showConfirmError is called.
                            getView(this@AddSignaturePresenterImpl)?.signatureState?.error = errorTranslator.translate(ApiError(throwable))
                            getView(this@AddSignaturePresenterImpl)?.showConfirmError()
                        } catch (e: OnConfirmSignature4ParseException) {
                        }
                    }
                )
            // Registering the subscription lets the base presenter dispose the save. doFinally
            // resets confirmed and clears the signature on success, error or disposal alike.
            addDisposable(subscription)
        } else (request as AddSignatureView?)?.showNotSigned()
    }

    override fun onSignatureSaved() {
        // Stores the view's current signature, which may be null, as the raw value, then finishes
        // the view.
        val bytes = (request as AddSignatureView?)?.signatureState?.signature
        signatureDetailsUseCase.setRaw(bytes)
        (request as AddSignatureView?)?.finish()
    }

    override fun onClearPressed() {
        try {
            (request as AddSignatureView?)?.clearSignatureSelection()
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun onCancelSignature() {
        // Clearing the raw value means a later bind sets the image to whatever getRaw then
        // returns, instead of the discarded signature.
        signatureDetailsUseCase.setRaw(null)
        (request as AddSignatureView?)?.dismiss()
    }

    override fun bindRequest(view: PresenterView?) {
        try {
            bindView(view as AddSignatureView)
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun showResult(view: Any?) {
        try {
            bindView(view as AddSignatureView)
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    fun bindView(view: AddSignatureView) {
        try {
            // The base bind runs first, and the image is filled from getRaw afterwards.
            super.bindRequest(view)
            val signature = view.signatureState
            signature?.image = signatureDetailsUseCase.getRaw()
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    class OnConfirmSignature1ParseException : RuntimeException()

    /**
     * Success handler for the save. The returned string is not read; it only clears the raw value
     * and dismisses the view.
     */
    private inner class SignatureSavedConsumer : Consumer<String> {
        override fun accept(result: String) {
            try {
                signatureDetailsUseCase.setRaw(null)
                getView(this@AddSignaturePresenterImpl)?.dismiss()
            } catch (e: OnConfirmSignature3ParseException) {
            }
        }
    }

    class OnConfirmSignature3ParseException : RuntimeException()

    class OnConfirmSignature4ParseException : RuntimeException()

    companion object {
        /**
         * Lives in the companion, so it takes the presenter explicitly and reaches the view
         * through getView.
         */
        private fun clearSignature(presenter: AddSignaturePresenterImpl) {
            try {
                getView(presenter)?.signatureState?.confirmed = false
                getView(presenter)?.signatureState?.signature = null
                getView(presenter)?.refreshSignature()
            } catch (e: ArrayOutOfBoundsException) {
            }
        }

        /**
         * Returns null when no view is bound, which turns every caller's view update into a no-op.
         */
        private fun getView(presenter: AddSignaturePresenterImpl): AddSignatureView? {
            return try {
                presenter.request as AddSignatureView?
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }
    }

    class ArrayOutOfBoundsException : RuntimeException()
}
