/*
 * Fetches enrollment data from the server for a given enrollment type and returns it as an RxJava
 * Single. It builds the request URL from a URL template, calls the injected enrollment API when
 * the network check passes, and converts both HTTP responses and stream errors into result
 * objects. When the check fails, it returns a ready-made error result instead.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.loader.StringLoader
import app.mapper.EnrollmentUrlMapper
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result

class FedsEnrollmentRemoteStorageImpl : StringLoader {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    /**
     * The Single is untyped, so callers must cast what it emits; on both paths it emits a value
     * rather than an error.
     */
    override fun load(enrollmentType: String): Single<*> {
        // The template's format placeholder is filled with the enrollment type.
        val url = String.format(WageHttpRequest.getUrlTemplate(StringIds.fedsEnrollmentUrl), enrollmentType)
        if (DateFormatter.isNetworkAvailable()) {
            // onErrorReturn sits after the first map, so errors from the request and from
            // DefaultResponseErrorMapper both become result values, and EnrollmentUrlMapper then
            // runs on either kind.
            return apiEndpointProvider.enrollmentApi().getEnrollment(url)
                .subscribeOn(Schedulers.io())
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(EnrollmentUrlMapper())
        }
        // Offline: report error code -2 without calling the server
        return Single.just(Result(ApiError(-2)))
    }
}
