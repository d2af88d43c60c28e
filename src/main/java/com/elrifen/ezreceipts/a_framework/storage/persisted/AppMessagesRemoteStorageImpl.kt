package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import entityholder.PairLookup
import javax.inject.Inject
import app.mapper.ReceiptResponseMapper
import app.phone.DateFormatter
import sc.q_2
import result.ApiError
import result.Result

class AppMessagesRemoteStorageImpl : PairLookup {
    @Inject lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun lookup(userToken: String, url: String): q_2<*> {
        // When offline, returns an ApiError(-2) result without calling the service.
        if (!DateFormatter.isNetworkAvailable()) {
            return q_2.m(Result(ApiError(-2)))
        }
        val appMessagesReceiptService = apiEndpointProvider.appMessagesService()
        // Thrown errors are turned into a Result before ReceiptResponseMapper runs, so that mapper
        // also sees failures.
        return appMessagesReceiptService.getAppMessages(userToken, url)
                .n(DefaultResponseErrorMapper())
                .q(ThrowableToResultMapper())
                .n(ReceiptResponseMapper())

    }
}
