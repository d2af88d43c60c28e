/*
 * Fetches rollover claims header counts on a background scheduler, turning response errors and
 * thrown exceptions into Result values before RolloverCountsMapper converts them. When
 * DateFormatter reports no network, it returns an ApiError with code -2 and skips the call.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.phone.DateFormatter
import io.reactivex.Single
import javax.inject.Inject
import response.mapping.RolloverCountsMapper
import result.ApiError
import result.Result
import schedulers.SchedulerProvider
import storage.PnpRolloverClaimsHeaderCountsRemoteStorage

class PnpRolloverClaimsHeaderCountsRemoteStorageImpl : PnpRolloverClaimsHeaderCountsRemoteStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    /**
     * apiEndpointProvider must be injected before this is called.
     */
    override fun fetchHeaderCounts(url: String): Single<Result> {

        return if (DateFormatter.isNetworkAvailable()) {
            apiEndpointProvider.claimsApi().getPnpSummary(url)
                    .subscribeOn(SchedulerProvider.background())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(RolloverCountsMapper()) as Single<Result>

        }else {
            Single.just(Result(ApiError(-2)))
        }
    }
}
