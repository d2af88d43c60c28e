/*
 * Fetches unverified card transactions for a URL as a Single, and answers at once with an error
 * Result when the device is offline. Online, the API call runs on the IO scheduler. HTTP errors
 * and thrown exceptions are both turned into results, and UnverifiedCardTransactionMapper shapes
 * the final value.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import javax.inject.Inject
import app.mapper.UnverifiedCardTransactionMapper
import io.reactivex.Single
import network.ConnectivityMonitor
import result.ApiError
import result.Result
import schedulers.SchedulerProvider
import storage.UnverifiedCardTransactionsStorage

class UnverifiedCardTransactionsRemoteStorageImpl: UnverifiedCardTransactionsStorage {

    /**
     * Field-injected, so it must be set before an online fetch. The offline branch never reads it.
     */
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun fetchTransactions(
        url: String
    ): Single<*> {
        return if (!ConnectivityMonitor.Companion.isConnected()) {

            // Offline: answer with a network error result instead of calling the API
            Single.just(Result(
                ApiError(
                -2))
            )

        } else {
            // onErrorReturn comes before the last map, so results built from exceptions also pass
            // through UnverifiedCardTransactionMapper, while the offline Result above skips every
            // mapper.
            apiEndpointProvider
                .getUnverifiedCardsApi()
                .getUnverifiedCardTransactions(url)
                .subscribeOn(SchedulerProvider.io())
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(UnverifiedCardTransactionMapper())
        }
    }
}
