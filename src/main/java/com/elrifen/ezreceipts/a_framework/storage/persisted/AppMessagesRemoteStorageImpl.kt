/*
 * Fetches app messages for a user token and URL as a Single. When offline, it emits
 * Result(ApiError(-2)). Otherwise the response passes through the default error mapper and
 * throwable-to-result conversion, then ReceiptResponseMapper.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import entityholder.PairLookup
import javax.inject.Inject
import app.mapper.ReceiptResponseMapper
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result

class AppMessagesRemoteStorageImpl : PairLookup {
    @Inject lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun lookup(userToken: String, url: String): Single<*> {
        // When no network is available, this returns early, and the injected provider is not
        // touched.
        if (!DateFormatter.isNetworkAvailable()) {
            return Single.just(Result(ApiError(-2)))
        }
        val appMessagesReceiptService = apiEndpointProvider.appMessagesService()
        // onErrorReturn sits between the two maps, so ReceiptResponseMapper also receives the
        // Result produced from any failure.
        return appMessagesReceiptService.getAppMessages(userToken, url)
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(ReceiptResponseMapper())

    }
}
