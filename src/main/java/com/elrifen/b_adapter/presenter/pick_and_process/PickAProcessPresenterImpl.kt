/*
 * Fills the view's provider state from the travel details and the selected rollover claims, and
 * records a receipt type whenever a claim type is chosen. showAlert submits a health-care claim
 * and showEmptyList submits a PMP. closeView fetches unverified transactions and locks the state
 * while the request runs. If any transactions come back, it submits a health-care card receipt.
 * Each change ends with onBack so the view redraws from the provider state.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import app.obtaro.ClaimChooserMapper
import app.obtaro.ListActions
import app.obtaro.HasProviderState
import app.model.TravelDetails
import com.elrifen.d_entity.bean.ReceiptType
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import result.Result
import io.reactivex.disposables.Disposable
import mvp.base.BasePresenter
import mvp.base.PresenterView
import U9.ObtaRoUnverifiedTransactionsUseCase
import io.reactivex.Single
import pickandprocessusecases.RolloverClaimsUseCase

class PickAProcessPresenterImpl : BasePresenter(), ListActions {
    @Inject
    lateinit var obtaRoUnverifiedTransactionsUseCase: ObtaRoUnverifiedTransactionsUseCase
    @Inject
    lateinit var submitObtaRoUseCase: TravelDetails
    @Inject
    lateinit var rolloverClaimsUseCase: RolloverClaimsUseCase

    override fun showAlert() {
        submitClaim(ReceiptType.HEALTH_CARE_CLAIM)
    }

    override fun showEmptyList() {
        submitClaim(ReceiptType.PMP)
    }

    override fun bindRequest(request: PresenterView?) {
        // Both binding and a returned result go through bindView. bindView calls the base
        // bindRequest directly to avoid recursing into this override.
        bindView(request as HasProviderState)
    }

    override fun closeView() {
        addDisposable((obtaRoUnverifiedTransactionsUseCase.fetchUnverifiedTransactions() as Single<Result>)
            .doOnSubscribe { _ ->
                (request as HasProviderState).providerState!!.setLocked(true)
                (request as HasProviderState).onBack()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { result: Result ->
                if (result.isSuccess) {
                    (request as HasProviderState).providerState!!.setValid((result.data as List<*>).isEmpty())

                    // setValid stores whether the fetched list was empty. For example, two
                    // unverified transactions make it false and trigger a health-care card
                    // receipt, while an empty list submits nothing. A failed result leaves
                    // validity unchanged.
                    if (!(request as HasProviderState).providerState!!.isValid) {
                        submitClaim(ReceiptType.HEALTH_CARE_CARD_RECEIPT)
                    }
                }
            }
            .doAfterTerminate { clearProgress(this) }
            .subscribe())
    }

    override fun showResult(response: Any?) {
        bindView(response as HasProviderState)
    }

    fun bindView(request: HasProviderState) {
        super.bindRequest(request)

        val providerState = request.providerState

        // When no provider state exists, the view is still notified but nothing is filled in.
        if (providerState != null) {
            providerState.setTitle(submitObtaRoUseCase.comment)
            providerState.setChoices(submitObtaRoUseCase.segments)
            providerState.setOptions(ClaimChooserMapper.toClaims(rolloverClaimsUseCase.selectedRolloverClaims))
            providerState.setAmount(rolloverClaimsUseCase.totalClaimsDollarAmount!!.toDouble())
        }

        request.onBack()
    }

    private fun submitClaim(claimType: ReceiptType) {
        // Routes are assigned first because setRequired below reads isComplete from the same use
        // case after that assignment.
        submitObtaRoUseCase.assignRoutes(rolloverClaimsUseCase.selectedRolloverClaims, claimType)
        val providerState = (request as HasProviderState).providerState
        if (providerState != null) {
            providerState.setProvider(claimType)
            providerState.setSelected(true)
            providerState.setRequired(submitObtaRoUseCase.isComplete)
            providerState.setExpanded(true)
        }
        (request as HasProviderState).onBack()
    }

    /**
     * This is called from doAfterTerminate, so the lock set in doOnSubscribe is released after
     * either success or error, and then the view is redrawn.
     */
    private fun clearProgress(imp: PickAProcessPresenterImpl) {
        val ps = (imp.request as HasProviderState).providerState!!
        ps.setLocked(false)
        (imp.request as HasProviderState).onBack()
    }
}
