/*
 * Loads an employee's enrolled plans from the API as a Single. When
 * DateFormatter.isNetworkAvailable() is false at call time, it skips the provider and returns a
 * Result with ApiError(-2). Successful and failed responses both reach EnrolledPlansMapper,
 * because ThrowableToResultMapper converts errors first.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.mapper.EnrolledPlansMapper
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import io.reactivex.Single
import javax.inject.Inject
import loginstorage.EnrolledPlansStorage
import result.ApiError
import result.Result

class EnrolledPlansRemoteStorageImpl : EnrolledPlansStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getEnrolledPlans(userToken: String, employeeID: Long,url:String): Single<*> {
        if (DateFormatter.isNetworkAvailable()) {
            // The numeric id is sent as text, so 42L becomes "42"; the third argument is always
            // the literal "0".
            return apiEndpointProvider.getEnrolledPlansApi().getEnrolledPlans(userToken,employeeID.toString(),"0",url)
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(EnrolledPlansMapper())
        }
        // Not available: emit an error result without calling the API
        return Single.just(Result(ApiError(-2)))
    }

}
