/*
 * Fills a details screen state from an injected TravelDetails object, then runs a summary request
 * and writes its outcome back into that state. Both showResult and bindRequest cast their argument
 * to HasDetailsState and pass it to populateView, which copies the fields and asks the view to
 * redraw through onBack. reset subscribes to the summary Single, sets enabled to true around the
 * call, and stores either a saving flag or a translated error.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import app.claim.model.MessageInfo
import app.claim.model.ProviderTranslator
import app.model.TravelDetails
import app.obtaro.HasDetailsState
import app.obtaro.ProcessActions
import app.obtaro.ServiceLine
import receipt.ReceiptOptions
import com.elrifen.d_entity.bean.PnpClaimItem
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import io.reactivex.Single
import result.Result
import mvp.base.BasePresenter
import mvp.base.PresenterView
import errors.ErrorTranslator
import javax.inject.Inject
import javax.inject.Named

class ObtaRoSummaryPresenterImpl: BasePresenter(), ProcessActions {

    /**
     * Clears the in-progress flag and redraws. It reads detailsState from the receiver but calls
     * onBack on whichever view is bound now, and it throws if either is null.
     */
    private fun HasDetailsState.resetSubmitting() {
        detailsState!!.enabled = false
        currentView()!!.onBack()
    }

    /**
     * Reads request afresh on every call, so the Rx callbacks act on the view bound when they
     * fire, not the one bound when reset started.
     */
    private fun currentView() = request as HasDetailsState?

    override fun showResult(result: Any?) {
        result as HasDetailsState
        populateView(result)
    }

    override fun bindRequest(request: PresenterView?) {
        request as HasDetailsState
        populateView(request)
    }

    fun populateView(view: HasDetailsState) {
        // Binds the view first so that currentView() returns it. A view without detailsState stays
        // bound but receives no data.
        super.bindRequest(view)

        val detailsState = view.detailsState ?: return

        detailsState.label = submitObtaRoUseCase.code
        // Null adjustments give an empty list. Each entry is copied into a new MessageInfo that
        // keeps only its title and message.
        detailsState.items = (submitObtaRoUseCase.adjustments as List<MessageInfo>?).orEmpty().map {
            MessageInfo(
                    title = it.title,
                    message = it.message
            )
        }
        detailsState.provider = submitObtaRoUseCase.mode
        detailsState.amount = submitObtaRoUseCase.total.toDouble()

        // Unlike adjustments, receipts is cast with no null fallback. Every line uses the same
        // mode as its claim type.
        detailsState.entries = (submitObtaRoUseCase.receipts as List<PnpClaimItem>).map {
            ServiceLine(
                    label = it.note,
                    serviceDate = it.reference,
                    billedAmount = it.amount.toDouble(),
                    allowedAmount = it.total.toDouble(),
                    obtaRoClaimType = submitObtaRoUseCase.mode
            )
        }.toMutableList()

        submitObtaRoUseCase.owner?.let {
            // providerNote and providerCode are set after the object is stored in selection, so
            // the state sees them through the same reference.
            val providerInfo = ProviderTranslator.toProviderInfo(it)!!
            detailsState.selection = providerInfo
            providerInfo.providerNote = submitObtaRoUseCase.id
            providerInfo.providerCode = submitObtaRoUseCase.destination
        }

        detailsState.options = ObtaRoUnverifiedCardTransactionsUITranslator.mapToSummaryModels(submitObtaRoUseCase.notes as List<UnverifiedCardTransactionEntity>)

        detailsState.loading = true

        view.onBack()
    }

    override fun reset() {
        val view = request as HasDetailsState? ?: return

        view.detailsState ?: return

        // doOnSubscribe sits before observeOn, so enabled is set on the subscribing thread.
        // Success handling and the final reset run after the switch to
        // ReceiptOptions.mainThread().
        addDisposable(
                (submitObtaRoUseCase.summary as Single<Result>)
                        .doOnSubscribe {
                            currentView()!!.detailsState!!.enabled = true
                            currentView()!!.onBack()

                        }
                        .observeOn(ReceiptOptions.mainThread())
                        .doOnSuccess { voidResultEntity ->
                            if (voidResultEntity.isSuccess) {
                                currentView()!!.detailsState!!.saving = true
                            } else {
                                currentView()!!.detailsState!!.error = errorTranslator.translate(voidResultEntity.error())
                            }
                        }
                        .doFinally { currentView()!!.resetSubmitting() }
                        .subscribe()
        )
    }

    @Inject
    lateinit var submitObtaRoUseCase: TravelDetails
    /**
     * The name qualifier selects the ErrorTranslator bound under that name.
     */
    @Inject @Named("submitPnpClaim")
    lateinit var errorTranslator: ErrorTranslator
}
