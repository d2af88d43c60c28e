/*
 * Fetches the password rules for one username through the password API. The URL is the template
 * for StringIds.passwordRulesUrl, formatted with the username after PathEncoder.encodePathSegment.
 * The response then goes through DefaultResponseErrorMapper, ThrowableToResultMapper and
 * PasswordRulesResultMapper. Unlike the other remote stores, this one also has constructor
 * injection.
 */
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
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import result.ApiError
import result.Result

class PasswordRulesRemoteStorageImpl @Inject constructor() : PasswordRulesStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun fetchPasswordRules(username: String): Single<*> {
        // Network availability is checked when the method is called, and when it is false the
        // method returns a ready Result(ApiError(-2)) instead of making a request.
        return if (DateFormatter.isNetworkAvailable()) {
            // subscribeOn(Schedulers.io()) runs the request on the IO scheduler whatever thread
            // subscribes, and errors become values before PasswordRulesResultMapper runs.
            apiEndpointProvider.passwordApi()
                .getSecurityQuestions(WageHttpRequest.getUrlTemplate(StringIds.passwordRulesUrl).format(PathEncoder.encodePathSegment(username)))
                .subscribeOn(Schedulers.io())
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(PasswordRulesResultMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }
}
