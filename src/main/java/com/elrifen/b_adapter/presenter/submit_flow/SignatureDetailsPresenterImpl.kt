/*
 * Prepares the signature-details screen: bindView fills a provider rating from the signature scale
 * and the secondary provider's name, and it builds the claim summary through ClaimSummaryMapper.
 * clearSignature sets the raw signature to null and then tells the view, and onError only forwards
 * to the view.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.model.LineItemHolder
import app.model.SubmitState
import usecase.SignatureUseCase as ValueCodec
import usecase.SubmitCurrentClaimUseCase as ExpenseReport
import mvp.base.BasePresenter
import app.submit.model.ProviderRating
import app.submit.model.SignatureDetailsPresenter
import app.submit.model.SignatureDetailsView
import javax.inject.Inject
import mvp.base.PresenterView

class SignatureDetailsPresenterImpl : BasePresenter(), SignatureDetailsPresenter {

    @Inject
    lateinit var addClaimReceiptsUseCase: SubmitState

    @Inject
    lateinit var providersUseCase: LineItemHolder

    @Inject
    lateinit var signatureUseCase: ValueCodec

    @Inject
    lateinit var submitCurrentClaimUseCase: ExpenseReport

    override fun bindRequest(view: PresenterView?) {
        bindView(view as SignatureDetailsView)
    }

    override fun onError() {
        (request as SignatureDetailsView?)?.showError()
    }

    override fun clearSignature() {
        signatureUseCase.setRaw(null)
        (request as SignatureDetailsView?)?.showCleared()
    }

    fun bindView(view: SignatureDetailsView) {
        // This call must run first, because the other methods reach the view through request.
        super.bindRequest(view)
        view.state?.providerRating = ProviderRating().apply {
            rating = signatureUseCase.getScale()
            // When there is no secondary provider, or it has no name, the provider name is an
            // empty string.
            providerName = providersUseCase.secondary?.name.orEmpty()
        }
        // The current claim's summary; its urgent flag is taken from isComplete.
        view.state?.submission = submitCurrentClaimUseCase.getCurrentClaim().let {
            ClaimSummaryMapper.buildSummary(
                it,
                addClaimReceiptsUseCase.isComplete
            )
        }
    }

    override fun showResult(view: Any?) {
        bindView(view as SignatureDetailsView)
    }
}
