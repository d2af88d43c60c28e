/*
 * Sends feedback text to the given URL through the feedback API when the network is reachable.
 * Otherwise it returns a ready Single holding a Result with ApiError(-2) and makes no request.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.loader.PairLoader
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import result.ApiError
import result.Result
import app.mapper.VoidResultMapper
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import feedback.AppFeedbackDTO
import io.reactivex.Single
import javax.inject.Inject

class SettingsRemoteStorageImpl : PairLoader {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun load(feedback: String, url: String): Single<*> {
        return if (DateFormatter.isNetworkAvailable()) {
            // Failed responses and thrown errors are both turned into a Result, so the Single
            // succeeds with an error Result instead of failing. The body is then dropped by
            // VoidResultMapper.
            apiEndpointProvider.feedbackApi().sendFeedback(AppFeedbackDTO(feedback), url)
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(VoidResultMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }

}
