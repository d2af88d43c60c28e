/*
 * Fetches rollover claims, either flat or grouped and sorted, a page at a time, and sends
 * hide/unhide changes through the injected endpoint provider, each as a Single. Every request is
 * subscribed on the background scheduler, passes through DefaultResponseErrorMapper and then
 * ThrowableToResultMapper via onErrorReturn, and ends in a final mapper: RolloverClaimHeaderMapper
 * for fetches, ClaimsResponseMapper for hide/unhide.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import schedulers.SchedulerProvider
import app.dto.TransactionDetail
import app.mapper.RolloverClaimHeaderMapper
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import com.elrifen.d_entity.bean.HideUnhideClaimState
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import io.reactivex.Single
import result.ApiError
import result.Result
import storage.PickAndProcessRolloverClaimsRemoteStorage
import javax.inject.Inject

class ObtaRoRolloverClaimsRemoteStorageImpl :
    PickAndProcessRolloverClaimsRemoteStorage {
    /**
     * Set by injection. Reading it before injection throws, so the injector must run before any
     * method here is called.
     */
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider
    override fun getRolloverClaims(
        pageNumber: Int,
        recordsOnPage: Int,
        url: String
    ): Single<Result> {
        // Without a connection, an error result (-2) is emitted instead of calling the API
        return if (DateFormatter.isNetworkAvailable()) apiEndpointProvider.obtaRoService().getRolloverClaims(
            url,
            pageNumber,
            recordsOnPage
        ).subscribeOn(SchedulerProvider.background()).map(DefaultResponseErrorMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(RolloverClaimHeaderMapper()) as Single<Result> else
            Single.just(Result(
                ApiError(-2)))
    }

    /**
     * Works like getRolloverClaims, including the offline ApiError(-2) result, but also passes
     * groupBy and sortBy to the service after the paging arguments.
     */
    override fun getGroupedRolloverClaims(
        pageNumber: Int,
        recordsOnPage: Int,
        url: String,
        groupBy: String,
        sortBy: String
    ): Single<Result> {
        return if (DateFormatter.isNetworkAvailable())
            // Because onErrorReturn turns a failed stream into an emitted Result,
            // RolloverClaimHeaderMapper also runs on these error results, not only on successful
            // responses.
            apiEndpointProvider.obtaRoService().getGroupedRolloverClaims(
                url,
                pageNumber,
                recordsOnPage,
                groupBy,
                sortBy
            ).subscribeOn(SchedulerProvider.background()).map(DefaultResponseErrorMapper()).onErrorReturn(
                ThrowableToResultMapper()
            ).map(RolloverClaimHeaderMapper()) as Single<Result> else
            Single.just(
                Result(
                    ApiError(
                        -2
                    )
                )
            )
    }

    override fun hideUnhideClaims(
        url: String,
        hideUnhideClaims: List<HideUnhideClaimState>

    ): Single<Result> {
        // Each hide/unhide state becomes a TransactionDetail with its id and hidden flag, kept in
        // input order. An empty input sends an empty list.
        val transactionDetailList = java.util.ArrayList<TransactionDetail>()
        for (hideUnhideState in hideUnhideClaims) {
            val transactionDetail =
                TransactionDetail(hideUnhideState.transactionDetailId, hideUnhideState.isHidden)
            transactionDetailList.add(transactionDetail)
        }
        // No connectivity check is made before this request. ClaimsResponseMapper ignores the
        // value it receives and emits Result(null).
        return apiEndpointProvider.obtaRoService().hideUnhideClaims(
            url,
            transactionDetailList
        ).subscribeOn(SchedulerProvider.background())
            .map(DefaultResponseErrorMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(ClaimsResponseMapper)

    }
}
