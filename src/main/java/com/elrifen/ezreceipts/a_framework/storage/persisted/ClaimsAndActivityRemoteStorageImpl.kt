/*
 * Fetches a page of claims and activity for an employee through employeeApi(). Response errors and
 * thrown errors become values before ClaimsAndActivityResultMapper shapes the result. When
 * DateFormatter.isNetworkAvailable() is false, it returns Result(ApiError(-2)) and sends no
 * request.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import javax.inject.Inject
import app.mapper.ClaimsAndActivityResultMapper
import app.phone.DateFormatter
import io.reactivex.Single
import requests.RequestFactory
import result.ApiError
import result.Result

class ClaimsAndActivityRemoteStorageImpl : RequestFactory {
    @Inject lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun createRequest(url: String, employeeId: Long, transactionType: String, benefitTypeID: Int, pageCount: Int): Single<Result> {
        return if (DateFormatter.isNetworkAvailable()) {
            val service = apiEndpointProvider.employeeApi()
            // The employee id, benefit type id and page count are sent as decimal strings, so
            // pageCount 2 becomes "2". The argument order must match fetchClaimsAndActivity.
            val request = service.fetchClaimsAndActivity(
                    url,
                    employeeId.toString(),
                    transactionType,
                    benefitTypeID.toString(),
                    pageCount.toString()
            )
            request.map(DefaultResponseErrorMapper()).onErrorReturn(ThrowableToResultMapper()).map(ClaimsAndActivityResultMapper()) as Single<Result>
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }
}
