package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.net.http.request.PathEncoder
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.phone.DateFormatter
import javax.inject.Inject
import mapper.PasswordRulesResultMapper
import storage.PasswordRulesStorage
import reactive.Response
import result.ApiError
import result.Result
import schedulers.SchedulerProvider

/**
 * Fetches password rules for one username, or returns ApiError(-2) when the network check fails.
 */
class PasswordRulesRemoteStorageImpl @Inject constructor() : PasswordRulesStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun fetchPasswordRules(username: String): Response<Any?> {
        return if (DateFormatter.Features.isNetworkAvailable()) {
            // The username goes through PathEncoder.encodePathSegment before it is substituted
            // into the URL template.
            apiEndpointProvider.passwordRulesApi()
                .fetchPasswordRules(WageHttpRequest.getUrlTemplate(StringIds.passwordRulesUrl).format(PathEncoder.encodePathSegment(username)))
                .subscribeOn(SchedulerProvider.io())
                .map(DefaultResponseErrorMapper())
                .mapError(ThrowableToResultMapper())
                .map(PasswordRulesResultMapper())
        } else {
            Response.just(Result(ApiError(-2)))
        }
    }
}
