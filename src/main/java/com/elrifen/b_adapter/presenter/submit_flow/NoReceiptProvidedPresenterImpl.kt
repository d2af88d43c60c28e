/*
 * Handles the no-receipt step around a proof object held by the view. Submitting without a valid
 * proof resets the current claim's options and marks the claim approved. Taking a screenshot
 * imports the proof bytes asynchronously, and the result is delivered on the Android main thread.
 * The subscription is registered through addDisposable.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.submit.model.NoReceiptProvidedPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import presenter.NoReceiptProvidedView
import app.repository.CurrentClaimRepository
import app.model.SubmitState
import usecase.SignatureUseCase as ValueCodec
import javax.inject.Inject
import mvp.base.BasePresenter
import errors.ErrorTranslator
import result.ApiError

class NoReceiptProvidedPresenterImpl : BasePresenter(), NoReceiptProvidedPresenter {
    private val view: NoReceiptProvidedView? get() = request as NoReceiptProvidedView?

    @Inject
    lateinit var addClaimReceiptUseCase: SubmitState

    @Inject
    lateinit var addSignatureUseCase: ValueCodec

    @Inject
    lateinit var errorTranslator: ErrorTranslator

    @Inject
    lateinit var currentClaimRepository: CurrentClaimRepository

    override fun onProofValidated() {
        if (view?.proof?.isValid == true) {
            view?.finishSubmit()
        }
    }

    override fun onProofCleared() {
        view?.clearProof()
    }

    /**
     * A missing proof and an invalid one take the same reset-and-approve path. Only a valid proof
     * leads to the confirm prompt.
     */
    override fun onSubmitClicked() {
        val proof = view?.proof
        if (proof == null || !proof.isValid) {
            currentClaimRepository.get().options.reset()

            addClaimReceiptUseCase.isApproved = true
            view?.showSubmitted()
        } else {
            view?.showConfirmPrompt()
        }
    }

    override fun onScreenshotOfProofTaken() {
        // The !! throws before anything is subscribed if the view, the proof or its bytes are
        // null.
        addDisposable(addSignatureUseCase.importProofAndAddToClaim(view?.proof?.bytes!!, false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A successful import clears isApproved, which undoes the approval set by the
                // no-proof submit path.
                addClaimReceiptUseCase.isApproved = false
                view?.showProofSaved()
            }, {
                // The failure is wrapped in ApiError so the translator can produce the message
                // that is stored on the proof.
                view?.proof?.error = errorTranslator.translate(ApiError(it))
                view?.hideProgress()
            }))
    }
}
