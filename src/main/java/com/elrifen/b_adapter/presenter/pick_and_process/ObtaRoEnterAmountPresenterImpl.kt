/*
 * Drives the enter-amount screen of a HasTaskFlow view against the injected TravelDetails object.
 * Binding copies the mode, amounts, memo, hint and claims into enterAmountState, and the
 * on...Changed callbacks write edits back. submit validates only when isRoundTrip is set, choosing
 * a request by mode. Each request raises isValid around the call, sets canEdit, isFocused or a
 * translated error, and redraws through onBack.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import app.model.TravelDetails
import app.obtaro.ChoiceFlow
import app.obtaro.ClaimChooserMapper
import app.obtaro.HasTaskFlow
import com.elrifen.d_entity.bean.ReceiptType
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.elrifen.d_entity.bean.PnpHccrValidation
import com.elrifen.d_entity.bean.RolloverClaimInfoEntity
import mvp.base.PresenterView
import result.Result
import mvp.base.BasePresenter
import errors.ErrorTranslator
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import javax.inject.Named

class ObtaRoEnterAmountPresenterImpl : BasePresenter(), ChoiceFlow {

    /**
     * Returns the bound view as HasTaskFlow, or null if there is none. Every caller asserts the
     * result is non-null, so these methods need a view to be bound first.
     */
    private fun get(): HasTaskFlow? = view()

    @Inject
    lateinit var submitObtaRoUseCase: TravelDetails

    @Inject
    @field:Named
    lateinit var errorTranslator: ErrorTranslator

    override fun bindRequest(request: PresenterView?) {
        bindView(request as HasTaskFlow)
    }

    override fun showResult(any: Any?) {
        val view = any as HasTaskFlow
        bindView(view)
    }

    // Health care card receipts go through their own validation request
    private fun validateClaim() {
        if (submitObtaRoUseCase.mode == ReceiptType.HEALTH_CARE_CARD_RECEIPT) {
            validatePnpHccrClaim()
        } else {
            validatePnpPmbPmpClaim()
        }
    }

    override fun onInvoiceNumberChanged() {
        val state = get()!!.enterAmountState
        state?.let { submitObtaRoUseCase.setPurpose(it.hint) }
    }

    override fun onAccountNumberChanged() {
        val state = get()!!.enterAmountState
        state?.let { submitObtaRoUseCase.id = it.memo }
    }

    override fun onAmountChanged() {
        val state = get()!!.enterAmountState
        val amount = state!!.claimAmount
        // valueOf goes through the double's decimal string, and HALF_EVEN then rounds to cents.
        // For example, 12.345 becomes 12.34 and 12.355 becomes 12.36.
        val total = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_EVEN)
        submitObtaRoUseCase.total = total
    }

    override fun submit() {
        // A validation request is sent only when isRoundTrip is true; otherwise the state is just
        // marked loading. Both paths redraw once here, before any async result arrives.
        if (submitObtaRoUseCase.isRoundTrip) {
            validateClaim()
        } else {
            val view = get()!!
            val state = view.enterAmountState!!
            state.isLoading = true
        }
        get()!!.onBack()
    }

    private fun validatePnpPmbPmpClaim() {
        // The request Single is read from fee. doOnSubscribe sets isValid and redraws as soon as
        // it is subscribed, before any result arrives.
        val subscription = (submitObtaRoUseCase.fee as Single<Result>)
            .doOnSubscribe {
                get()!!.also {
                    it.enterAmountState!!.apply {
                        isValid = true
                    }
                    it.onBack()
                }
            }
            .observeOn(receipt.ReceiptOptions.mainThread())
            .doOnSuccess { resultEntity ->
                if (resultEntity.isSuccess) {
                    // A successful result sets isFocused when the claim is reimbursed or changed,
                    // and canEdit otherwise.
                    if (submitObtaRoUseCase.isReimbursed || submitObtaRoUseCase.isChanged) {
                        get()!!.enterAmountState!!.apply {
                            isFocused = true
                        }
                    } else {
                        get()!!.enterAmountState!!.apply {
                            canEdit = true
                        }
                    }
                } else {
                    get()!!.enterAmountState!!.apply {
                        // On failure, errorTranslator turns the error into display text, which is
                        // held in selectedPayment.
                        selectedPayment = errorTranslator.translate(resultEntity.error)
                    }
                }
            }
            .doFinally {
                get()!!.also {
                    // doFinally runs after success, error or disposal, so isValid is cleared and
                    // the view redrawn in every case.
                    it.enterAmountState!!.apply {
                        isValid = false
                    }
                    it.onBack()
                }
            }
            .subscribe()
        addDisposable(subscription)
    }

    private fun validatePnpHccrClaim() {
        // Follows the same flow as validatePnpPmbPmpClaim, but the request comes from discount and
        // its value is a PnpHccrValidation.
        val subscription = (submitObtaRoUseCase.discount as Single<Result>)
            .doOnSubscribe {
                get()!!.also {
                    it.enterAmountState!!.apply {
                        isValid = true
                    }
                    it.onBack()
                }
            }
            .observeOn(receipt.ReceiptOptions.mainThread())
            .doOnSuccess { resultEntity ->
                if (resultEntity.isSuccess) {
                    val validation = resultEntity.value as PnpHccrValidation
                    // A non-null success allows editing; otherwise a non-null validation sets
                    // isFocused. When both are null, only the doFinally reset applies.
                    if (validation.success != null) {
                        get()!!.enterAmountState!!.apply {
                            canEdit = true
                        }
                    } else if (validation.validation != null) {
                        get()!!.enterAmountState!!.apply {
                            isFocused = true
                        }
                    }
                } else {
                    get()!!.enterAmountState!!.apply {
                        selectedPayment = errorTranslator.translate(resultEntity.error)
                    }
                }
            }
            .doFinally {
                get()!!.also {
                    it.enterAmountState!!.apply {
                        isValid = false
                    }
                    it.onBack()
                }
            }
            .subscribe()
        addDisposable(subscription)
    }

    fun bindView(view: HasTaskFlow) {
        super.bindRequest(view)
        val state = view.enterAmountState
        state?.run {
            claimType = submitObtaRoUseCase.mode
            isSubmitted = submitObtaRoUseCase.isEditable
            claimAmount = submitObtaRoUseCase.distance.toDouble()
            remainingAmount = submitObtaRoUseCase.balance.toDouble()
            memo = submitObtaRoUseCase.id
            hint = submitObtaRoUseCase.destination
            // routes is cast to a list of RolloverClaimInfoEntity and mapped by ClaimChooserMapper
            // into the claim list.
            claimList = ClaimChooserMapper.toClaims(submitObtaRoUseCase.routes as List<RolloverClaimInfoEntity>) as List<app.obtaro.Claim2>
            view.onBack()
        }
    }
}
