/*
 * Fetches the SSO init response as a Single, building the request URL from a template when the
 * caller passes an empty one. Connectivity is checked with ConnectivityMonitor, imported as
 * NetworkMonitor, and offline calls get the -2 error Result without a request. Online, the chain
 * subscribes on the io scheduler, applies HeaderQueryParamMapper, turns errors into values with
 * ThrowableToResultMapper, and lastly wraps the HTTP result's data in a Result.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.net.http.request.PathEncoder
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.Result as HttpResult
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import functions.Mapper
import app.mapper.HeaderQueryParamMapper
import io.reactivex.Single
import network.ConnectivityMonitor as NetworkMonitor
import result.ApiError
import result.Result
import schedulers.SchedulerProvider
import sso.SSOInitStorage
import javax.inject.Inject

class SSOInitRemoteStorageImpl : SSOInitStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getSSOInit(url: String, paramsValues: Array<String>): Single<Any?> {
        var requestUrl = url

        // Without a given url, build it from the template and the first parameter.
        if (requestUrl.isEmpty()) {
            // The URL is built before the connectivity check. So whenever url is empty,
            // paramsValues needs at least one element, even offline, or
            // ArrayIndexOutOfBoundsException is thrown.
            val encodedUsername = PathEncoder.encodePathSegment(paramsValues[0])
            requestUrl = String.format(WageHttpRequest.getUrlTemplate(StringIds.ssoInitUrl), encodedUsername)
        }

        if (!NetworkMonitor.isConnected()) {
            // Offline: answer with error code -2 without calling the server.
            return Single<Any?>.just(Result(ApiError(-2)))
        }

        return apiEndpointProvider.ssoApi().getSsoInit(requestUrl)
            .subscribeOn(SchedulerProvider.io())
            .map(HeaderQueryParamMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(ResultConverter::apply)
    }

    open class GetSsoInitParseException : RuntimeException()

    open class Exception : RuntimeException()

    /**
     * Keeps only the data of the HTTP result. apply casts its input to the framework Result, so
     * any other type throws ClassCastException.
     */
    private object ResultConverter : Mapper {
        override fun apply(value: Any?): Result? {
            return toResult(value as HttpResult)
        }

        fun toResult(result: HttpResult): Result {
            return Result(result.data)
        }
    }
}
