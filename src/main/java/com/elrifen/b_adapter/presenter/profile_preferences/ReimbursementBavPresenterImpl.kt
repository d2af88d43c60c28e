/*
 * Drives a bank-account linking screen: binding a view copies stored account fields from the use
 * case into the view state, requests a link token and refreshes the view. submitLink exchanges the
 * view's hint for account details, stores them in the use case, submits the profile and then
 * reloads preferences. Each request follows one pattern: viewState.checked is set true with
 * updateBavEnabled on subscribe, results are handled on the Android main thread, a non-success
 * result clears count and shows the verification step, and checked is reset to false afterwards.
 * The view is read through the inherited request property, so with no view bound the view updates
 * are skipped.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import io.reactivex.android.schedulers.AndroidSchedulers
import contracts.ReimbursementBavView as IntercomRepository
import app.ui.contracts.ReimbursementBavPresenter
import com.elrifen.d_entity.bean.BavLinkTokenEntity
import com.elrifen.d_entity.bean.BavPublicTokenExchangeEntity
import io.reactivex.Single
import io.reactivex.SingleSource
import result.Result
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView
import io.reactivex.disposables.Disposable
import usecase.ReimbursementBavUseCase
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ReimbursementBavPresenterImpl: BasePresenter(), ReimbursementBavPresenter {
    /**
     * Injected after construction; every method reads it through useCase, so it must be set before
     * any of them runs.
     */
    @Inject lateinit var reimbursementBavUseCase: ReimbursementBavUseCase

    /**
     * Exposes the injected use case to the nested ResultMapper and the companion helpers; reading
     * it before injection throws UninitializedPropertyAccessException.
     */
    val useCase: ReimbursementBavUseCase
        get() = reimbursementBavUseCase


    /**
     * Requests a link token via submitCommuterBenefit and puts it in viewState.value. A null
     * result is treated like isSuccess false: both clear count and show the verification step.
     */
    private fun getBavLinkToken() {
        (useCase
            .submitCommuterBenefit() as Single<Result?>)
            .doOnSubscribe(Consumer<Disposable> {
                // doOnSubscribe sits before observeOn, so this view update runs on the thread that
                // subscribes, not necessarily the main thread.
                try {
                    val view = getViewOrNull(this)

                    view?.viewState?.checked = true

                    view?.updateBavEnabled()

                } catch (ex: LoadLinkTokenException) { }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(Consumer<Result?> {
                try {

                    if (it != null && it.isSuccess) {

                        val view = getViewOrNull(this)

                        // A successful result must carry a BavLinkTokenEntity in data for this
                        // cast to succeed.
                        view?.viewState?.value = (it.data as BavLinkTokenEntity).linkToken
                    }
                    else {

                        val view = getViewOrNull(this)

                        view?.viewState?.count = null

                        view?.showVerificationStep()
                    }

                } catch (ex: LinkTokenResultException) { }
            })
            .doAfterTerminate { hideLoading(this) }
            .subscribe().apply {

                // The subscription is handed to addDisposable from BasePresenter rather than kept
                // here.
                addDisposable(this)
            }

    }

    /**
     * Sends the view's hint to submitPublicToken, falling back to an empty string when no view is
     * bound or hint is null. The response is then passed through ResultMapper.
     */
    override fun submitLink() {
        (useCase
            .submitPublicToken((request as IntercomRepository?)?.viewState?.hint ?: "") as Single<Result>)
            .doOnSubscribe(Consumer<Disposable> {
                try {
                    val view = getViewOrNull(this)

                    view?.viewState?.checked = true

                    view?.updateBavEnabled()

                } catch (ex: BavSuccessException) { }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(ResultMapper(this))
            .doFinally { hideLoadingAfterSync(this) }
            .subscribe(
                Consumer<Result> {
                    // Runs only when ResultMapper's chained submitProfile emits, so the preference
                    // reload always follows a stored link and a submitted profile.
                    try {
                        onGetReimbursement()

                    } catch (ex: BavLinkFetchException) { }
                },
                Consumer<Throwable> {
                    // Receives errors from submitPublicToken, from ResultMapper and from the
                    // chained submitProfile alike.
                    try {
                        val view = getViewOrNull(this)

                        view?.viewState?.count = null

                        view?.showVerificationStep()

                    } catch (ex: BavErrorException) { }
                })
            .apply {

                addDisposable(this)
            }

    }


    /**
     * Copies use-case state into the view: direct deposit drives isVisible, account number goes to
     * title, routing number to body, account type to code, and a null bank name becomes an empty
     * label.
     */
    private fun renderReimbursement() {
        (request as IntercomRepository?)?.viewState?.required = useCase.isSettingsEnabled()

        (request as IntercomRepository?)?.viewState?.isVisible = useCase.isDirectDeposit()

        (request as IntercomRepository?)?.viewState?.isEnabled = useCase.isVerified()

        (request as IntercomRepository?)?.viewState?.isEditable = useCase.isComplete()

        (request as IntercomRepository?)?.viewState?.isFocused = useCase.isCheckAccount()

        (request as IntercomRepository?)?.viewState?.title = useCase.getAccountNumber()

        (request as IntercomRepository?)?.viewState?.body = useCase.getRoutingNumber()

        (request as IntercomRepository?)?.viewState?.code = useCase.getAccountType()

        (request as IntercomRepository?)?.viewState?.label = useCase.getBankName().orEmpty()
    }

    /**
     * Loads profile preferences and, on success, redraws the view from the use case.
     */
    fun onGetReimbursement() {

        (useCase
            .loadProfilePreferences() as Single<Result>)
            .doOnSubscribe(Consumer<Disposable> {
                try {
                    val view = getViewOrNull(this)

                    view?.viewState?.checked = true

                    view?.updateBavEnabled()

                } catch (ex: FetchReimbursementException) { }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(Consumer<Result> {
                try {
                    if (it.isSuccess) {

                        // updateViewState runs here and again inside refreshViewActions, once
                        // before and once after the fields are re-rendered.
                        getViewOrNull(this)?.updateViewState()

                        refreshReimbursement(this)

                        refreshViewActions(this)

                    }
                    else {

                        getViewOrNull(this)?.viewState?.count = null

                        getViewOrNull(this)?.showVerificationStep()
                    }

                } catch (ex: FetchResultException) { }
            })
            .doFinally { hideLoadingSafely(this) }
            .subscribe().apply {

                addDisposable(this)
            }

    }

    /**
     * Submits whatever profile the use case currently holds, then handles the result the same way
     * as onGetReimbursement.
     */
    override fun onReimburseMethodUpdated() {
        (useCase
            .submitProfile() as Single<Result?>)
            .doOnSubscribe(Consumer<Disposable> {
                try {
                    val view = getViewOrNull(this)

                    view?.viewState?.checked = true

                    view?.updateBavEnabled()

                } catch (ex: UpdateReimbursementException) { }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(Consumer<Result?> {
                try {
                    if (it != null && it.isSuccess) {

                        getViewOrNull(this)?.updateViewState()

                        refreshReimbursement(this)

                        refreshViewActions(this)

                    }
                    else {

                        getViewOrNull(this)?.viewState?.count = null

                        getViewOrNull(this)?.showVerificationStep()
                    }

                } catch (ex: UpdateResultException) { }
            })
            .doAfterTerminate { hideLoadingAfterUpdate(this) }
            .subscribe().apply {

                addDisposable(this)
            }

    }

    /**
     * Only notifies the view; no use-case call is made.
     */
    override fun onLinkRequested() {
        (request as IntercomRepository?)?.onBavCancelled()
    }


    /**
     * The argument must be a non-null ReimbursementBavView; otherwise the cast throws, and only
     * PresenterException is caught.
     */
    override fun bindRequest(k: PresenterView?) {
        try {
            bindViewAndLoad(k as IntercomRepository)

        } catch (ex: PresenterException) {}
    }

    /**
     * Same entry as bindRequest, taking an untyped argument.
     */
    override fun showResult(o: Any?) {
        try {
            bindViewAndLoad(o as IntercomRepository)

        } catch (ex: PresenterException) {}
    }

    /**
     * Keeps the view consistent with renderReimbursement, which maps isDirectDeposit to isVisible,
     * so a later re-render keeps it hidden.
     */
    override fun onCheckSelected() {
        useCase.setDirectDeposit(false)

        (request as IntercomRepository?)?.viewState?.isVisible = false
    }


    /**
     * super.bindRequest must come first so request holds the view before renderReimbursement and
     * getBavLinkToken read it.
     */
    fun bindViewAndLoad(view: IntercomRepository) {
        super.bindRequest(view)

        renderReimbursement()

        getBavLinkToken()

        showViewActions()
    }

    /**
     * Setting direct deposit to true here makes the next renderReimbursement show the account
     * section, the reverse of onCheckSelected.
     */
    private fun storeResult(result: BavPublicTokenExchangeEntity) {
        try {
            useCase.setBankName(result.bankName)
            useCase.setAccountType(result.accountType)
            useCase.setDirectDeposit(true)
            useCase.setAccountNumber(result.accountNumber)
            useCase.setRoutingNumber(result.routingNumber)

        } catch (ex: PresenterException) { }
    }


    /**
     * Asks the view to redraw its state, bank name and subtitle from what is already in viewState.
     */
    private fun showViewActions() {
        (request as IntercomRepository?)?.updateViewState()

        (request as IntercomRepository?)?.updateBankName()

        (request as IntercomRepository?)?.updateSubtitle()
    }


    // On success stores the linked account details and chains the reimbursement update.
    private class ResultMapper(val impl: ReimbursementBavPresenterImpl): Function<Result, SingleSource<Result>> {
        /**
         * Returns null only if MapResultException is thrown; on failure the view shows the error
         * and Single.o() is returned in place of the chained update.
         */
        override fun apply(resultEntity: Result): SingleSource<Result>? {
            try {
                return when (resultEntity.isSuccess) {
                    true -> {
                        val result = resultEntity.data

                        // Stored before submitProfile so the submitted profile already contains
                        // the new bank details.
                        storeUpdateResult(impl, result as BavPublicTokenExchangeEntity)

                        (impl.useCase.submitProfile() as Single<Result>)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(UpdateResultConsumer(impl))
                    }
                    else -> {
                        getViewOrNull(impl)?.viewState?.count = null

                        getViewOrNull(impl)?.showVerificationStep()

                        // This Single never emits, so neither subscribe consumer in submitLink
                        // runs and its doFinally fires only when the subscription is disposed.
                        Single.never()
                    }
                }

            } catch (ex: MapResultException) { return null }
        }


        /**
         * Handles the chained submitProfile result on the main thread with the same success and
         * failure steps as onReimburseMethodUpdated.
         */
        private class UpdateResultConsumer(val impl: ReimbursementBavPresenterImpl): Consumer<Result> {
            override fun accept(updateResult: Result) {
                try {
                    when (updateResult.isSuccess) {
                        true -> {
                            getViewOrNull(impl)?.updateViewState()

                            refreshReimbursement(impl)

                            refreshViewActions(impl)
                        }
                        else -> {
                            getViewOrNull(impl)?.viewState?.count = null

                            getViewOrNull(impl)?.showVerificationStep()
                        }
                    }

                } catch (ex: MapResultException) { }
            }
        }
    }

    /**
     * Helpers take the presenter explicitly so lambdas and the nested ResultMapper can share them.
     */
    companion object {
        /**
         * Reverses the checked flag set in doOnSubscribe; hideLoadingAfterSync and
         * hideLoadingAfterUpdate do the same.
         */
        private fun hideLoading(impl: ReimbursementBavPresenterImpl) {
            (impl.request as IntercomRepository?)?.viewState?.checked = false

            (impl.request as IntercomRepository?)?.updateBavEnabled()
        }

        private fun hideLoadingAfterSync(impl: ReimbursementBavPresenterImpl) {
            (impl.request as IntercomRepository?)?.viewState?.checked = false

            (impl.request as IntercomRepository?)?.updateBavEnabled()
        }

        /**
         * Unlike the other reset helpers, this one catches PresenterException.
         */
        private fun hideLoadingSafely(impl: ReimbursementBavPresenterImpl) {
            try {
                (impl.request as IntercomRepository?)?.viewState?.checked = false

                (impl.request as IntercomRepository?)?.updateBavEnabled()

            } catch (ex: PresenterException) { }
        }

        private fun hideLoadingAfterUpdate(impl: ReimbursementBavPresenterImpl) {
            (impl.request as IntercomRepository?)?.viewState?.checked = false

            (impl.request as IntercomRepository?)?.updateBavEnabled()
        }

        private fun refreshReimbursement(impl: ReimbursementBavPresenterImpl) {
            impl.renderReimbursement()
        }

        /**
         * Returns null when no view is bound.
         */
        private fun getViewOrNull(impl: ReimbursementBavPresenterImpl): IntercomRepository? {
            try {
                return impl.request as IntercomRepository?

            } catch (ex: PresenterException) { return null }
        }

        private fun storeUpdateResult(impl: ReimbursementBavPresenterImpl, result: BavPublicTokenExchangeEntity) {
            try {
                impl.storeResult(result)

            } catch (ex: PresenterException) { }
        }

        private fun refreshViewActions(impl: ReimbursementBavPresenterImpl) {
            impl.showViewActions()
        }
    }

    /**
     * These types carry no data; each try block catches only the one type named there, so any
     * other exception passes through.
     */
    class PresenterException: RuntimeException()
    class LoadLinkTokenException: RuntimeException()
    class LinkTokenResultException: RuntimeException()
    class BavSuccessException: RuntimeException()
    class MapResultException: RuntimeException()
    class BavLinkFetchException: RuntimeException()
    class BavErrorException: RuntimeException()
    class FetchReimbursementException: RuntimeException()
    class FetchResultException: RuntimeException()
    class UpdateReimbursementException: RuntimeException()
    class UpdateResultException: RuntimeException()
}
