/*
 * Revalidates the current claim in the background and shows the outcome in the bound view's state.
 * showSavedMessage picks the HCCR or PMB/PMP check from the use case's mode. Each check sets
 * refreshing when subscribed, writes flags or a translated error on success, and clears refreshing
 * and renders in doFinally. The view is reached through request, which bindView passes to
 * bindRequest. Until then currentState returns null and every view update is skipped.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import com.elrifen.d_entity.bean.ReceiptType
import errors.ErrorTranslator
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.elrifen.d_entity.bean.PnpHccrValidation
import com.elrifen.d_entity.bean.PnpValidationRolloverClaimsEntity
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import receipt.ReceiptOptions
import app.obtaro.ClaimChooserMapper
import app.obtaro.ConfirmActions
import obtaro.DataProvider
import app.model.TravelDetails

class ObtaRoNotCoveredPresenterImpl : BasePresenter(), ConfirmActions {

    @Inject
    lateinit var submitObtaRoUseCase: TravelDetails

    @Inject
    @field:Named
    lateinit var errorTranslator: ErrorTranslator

    // Shows the loading state as soon as the request is subscribed.
    private class HccrSubscriber(private val presenter: ObtaRoNotCoveredPresenterImpl) : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            currentState(presenter)?.viewState()?.let {
                it.refreshing = true
                currentState(presenter)?.render()
            }
        }
    }

    private fun revalidatePnpHccrClaim() {
        // Work runs on the IO scheduler, and results are observed on ReceiptOptions' main
        // scheduler, so view state is changed and rendered there. The subscription is handed to
        // addDisposable.
        addDisposable(submitObtaRoUseCase.revalidateHccrClaim()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(HccrSubscriber(this))
                .observeOn(ReceiptOptions.mainScheduler())
                .doOnSuccess(Consumer { resultEntity ->
                    if (resultEntity.isSuccess()) {
                        // The payload is cast to PnpHccrValidation. A non-null success enables
                        // validation. Otherwise a non-null validation reloads saved, changed and
                        // options from the use case. If both are null, only refreshing changes, in
                        // doFinally.
                        if ((resultEntity.data() as PnpHccrValidation).getSuccess() != null) {
                            currentState(this)?.viewState()?.let {
                                it.isValidationEnabled = true
                            }
                        } else if ((resultEntity.data() as PnpHccrValidation).getValidation() != null) {
                            currentState(this)?.viewState()?.let {
                                it.saved = submitObtaRoUseCase.isSaved
                                it.changed = submitObtaRoUseCase.isChanged
                                it.options = ClaimChooserMapper.toClaims(submitObtaRoUseCase.getSelectedExpenses())
                            }

                        }
                    } else {
                        currentState(this)?.viewState()?.let {
                            // A failed result leaves the flags as they are and stores only the
                            // translated error.
                            it.validationError = errorTranslator.translate(resultEntity.error())
                        }
                    }
                })
                .doFinally(Action {
                    // This runs after doOnSuccess, so one render here shows every field that was
                    // just set together with refreshing reset to false.
                    currentState(this)?.viewState()?.let {
                        it.refreshing = false
                        currentState(this)?.render()
                    }
                })
                .subscribe())
    }

    // Shows the loading state as soon as the request is subscribed.
    private class PmbSubscriber(private val presenter: ObtaRoNotCoveredPresenterImpl) : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            currentState(presenter)?.viewState()?.let {
                it.refreshing = true
                currentState(presenter)?.render()
            }
        }
    }

    private fun revalidatePnpPmbPmpClaim() {
        addDisposable(submitObtaRoUseCase.revalidatePmbPmpClaim()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(PmbSubscriber(this))
                .observeOn(ReceiptOptions.mainScheduler())
                .doOnSuccess(Consumer { resultEntity ->
                    if (resultEntity.isSuccess()) {
                        // A null payload counts as zero claims. For example, claimCount 3 returns
                        // early and leaves isValidationEnabled unchanged, while claimCount 0 or a
                        // null payload enables it.
                        if (((resultEntity.data() as PnpValidationRolloverClaimsEntity?)?.claimCount ?: 0) != 0) {
                            return@Consumer
                        }
                        currentState(this)?.viewState()?.let {
                            it.isValidationEnabled = true
                        }

                    } else {
                        currentState(this)?.viewState()?.let {
                            it.validationError = errorTranslator.translate(resultEntity.error())
                        }
                    }
                })
                .doFinally(Action {
                    currentState(this)?.viewState()?.let {
                        it.refreshing = false
                        currentState(this)?.render()
                    }
                })
                .subscribe())
    }

    override fun showSavedMessage() {
        // Every mode other than HEALTH_CARE_CARD_RECEIPT takes the PMB/PMP path.
        if (submitObtaRoUseCase.mode == ReceiptType.HEALTH_CARE_CARD_RECEIPT) {
            revalidatePnpHccrClaim()
        } else {
            revalidatePnpPmbPmpClaim()
        }
    }

    override fun confirmRegisteredHccrReceipt() {
        submitObtaRoUseCase.clearReceipt()
    }

    override fun openDetails() {
        currentState(this)?.viewState()?.let {
            it.viewDetails = true
            currentState(this)?.render()
        }
    }

    fun attachView(view: PresenterView) {
        // A view that is not a DataProvider fails this cast with a ClassCastException.
        bindView(view as DataProvider)
    }

    fun bindView(view: DataProvider) {
        // The view is registered first and only then filled. Mode, saved, changed and the mapped
        // options are copied from the use case and rendered once. If viewState is null, nothing is
        // copied or rendered.
        super.bindRequest(view)
        view.viewState()?.let {
            it.state = submitObtaRoUseCase.mode
            it.saved = submitObtaRoUseCase.isSaved
            it.changed = submitObtaRoUseCase.isChanged
            it.options = ClaimChooserMapper.toClaims(submitObtaRoUseCase.getSelectedExpenses())
            view.render()
        }
    }

    override fun closeView() {
        currentState(this)?.viewState()?.let {
            it.closeView = true
            currentState(this)?.render()
        }
    }

    override fun showResult(o: Any?) {
        // The argument is treated as a view and rebound, which repeats the initial copy of use
        // case state into it.
        bindView(o as DataProvider)
    }

    companion object {

        private fun currentState(presenter: ObtaRoNotCoveredPresenterImpl): DataProvider? {
            // A null request yields null, so the callers' safe calls skip their update instead of
            // failing.
            return if (presenter.request == null) null else presenter.request as DataProvider
        }
    }
}
