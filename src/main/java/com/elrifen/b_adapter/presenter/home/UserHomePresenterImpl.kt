package com.elrifen.b_adapter.presenter.home

import app.claim.ClaimPresenter
import app.repository.EnrolledPlansRepository
import errors.ErrorTranslator
import event.RefreshTrigger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import result.Result
import usecase.UserHomeUseCase

/**
 * Presenter of the user home screen: the view (a ClaimPresenter, the home fragment) reads what to
 * show from its model (UserHomeState) when told.
 */
class UserHomePresenterImpl @Inject constructor() : UserHomePresenterContract {

    @Inject
    lateinit var userHomeUseCase: UserHomeUseCase

    @Inject
    lateinit var errorTranslator: ErrorTranslator

    @Inject
    lateinit var enrolledPlansRepository: EnrolledPlansRepository

    /** The bound screen, or null while none is bound. */
    var viewOrNull: ClaimPresenter? = null
        private set

    private val disposables = CompositeDisposable()

    private var claimsUpdates: Disposable? = null

    override fun attachView(view: ClaimPresenter) {
        viewOrNull = view
        loadHome()
    }

    override fun detachView() {
        disposables.clear()
        claimsUpdates?.dispose()
        viewOrNull = null
    }

    override fun loadHome() {
        val view = viewOrNull ?: return
        val model = view.model
        // Balances: the plans the login downloaded (EnrolledPlansRepository), unlocked ones.
        model.sections = (enrolledPlansRepository.get() ?: emptyList<Any>()).filterNotNull()
        // Marketplace from the feature flags: the super banner's title and the carousel items.
        model.headline = userHomeUseCase.getMarketplaceBanner()?.bannerTitle
        model.products = userHomeUseCase.getEnabledFeatureFlags()?.filterNotNull() ?: emptyList()
        // The greeting: the signed-in user's first name.
        model.keyword = userHomeUseCase.getUserProfile()?.firstName ?: ""
        view.onShow()
        // After a claim was sent, the user is invited to rate the app (onOpen shows the invitation).
        if (userHomeUseCase.shouldShowAppRating()) view.onOpen()

        model.loading = true
        view.onStart()
        @Suppress("UNCHECKED_CAST")
        val needReceipts = userHomeUseCase.getCardNeedReceiptCount() as Single<Result>
        @Suppress("UNCHECKED_CAST")
        val recentClaims = userHomeUseCase.getNewRecentClaimsAndActivity() as Single<Result>
        disposables.add(
            Single.zip(needReceipts, recentClaims, CardPairCombiner)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    viewOrNull?.model?.loading = false
                    viewOrNull?.onStart()
                }
                .subscribe(HomeDataConsumer(this), ErrorLoggingConsumer)
        )
    }

    /** The user's answer to the invitation to rate the app is sent, and the invitation is not shown again. */
    override fun onRateTheAppAnswer(response: String) {
        userHomeUseCase.disableAppRatingPrompt()
        disposables.add(userHomeUseCase.saveRateTheAppInviteResponse(response).subscribe({}, ErrorLoggingConsumer))
    }

    /**
     * While a claim the user sent is still in process, the recent claims are loaded again every
     * thirty seconds; a new load stops the previous schedule.
     */
    fun restartSubsequentClaimsUpdates() {
        claimsUpdates?.dispose()
        val view = viewOrNull ?: return
        if (userHomeUseCase.hasInProcessSessionTransaction()) {
            claimsUpdates = Observable.timer(30, TimeUnit.SECONDS)
                .map { RefreshTrigger() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewRefreshConsumer(view), ErrorIgnoringConsumer)
        }
    }
}
