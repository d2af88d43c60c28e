/*
 * Fetches states from a URL on the io scheduler and maps the response through StatesResultMapper.
 * When the network is unavailable, it returns a Result with ApiError(-2) without calling the API.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.mapper.StatesResultMapper
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import result.ApiError
import result.Result
import schedulers.SchedulerProvider
import app.states.StatesStorage
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import io.reactivex.Single
import java.io.IOException
import javax.inject.Inject

class StatesRemoteStorageImpl : StatesStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getStates(url: String): Single<Any?>? = try {
        if (DateFormatter.isNetworkAvailable()) {
            // Errors raised while the request runs are turned into a Result by
            // ThrowableToResultMapper and do not reach the catch below.
            apiEndpointProvider.statesApi()
                    .getStates(url)
                    .subscribeOn(SchedulerProvider.io())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(StatesResultMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    } catch (ex: IOException) {
        null
    }

}
