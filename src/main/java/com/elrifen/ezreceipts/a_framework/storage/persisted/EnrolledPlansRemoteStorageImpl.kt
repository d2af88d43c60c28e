package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.mapper.EnrolledPlansMapper
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import javax.inject.Inject
import loginstorage.EnrolledPlansStorage
import result.ApiError
import result.Result
import sc.q_2

class EnrolledPlansRemoteStorageImpl : EnrolledPlansStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    /**
     * employeeID is sent as its decimal string, for example 42L becomes "42"; the third argument
     * is always the literal "0".
     */
    override fun getEnrolledPlans(userToken: String, employeeID: Long,url:String): q_2<*> {
        if (DateFormatter.isNetworkAvailable()) {
            // No subscribeOn here, so this method does not choose the thread the request runs on.
            return apiEndpointProvider.getEnrolledPlansApi().getEnrolledPlans(userToken,employeeID.toString(),"0",url)
                    .n(DefaultResponseErrorMapper())
                    .q(ThrowableToResultMapper())
                    .n(EnrolledPlansMapper())
        }
        // Not available: emit an error result without calling the API
        return q_2.m(Result(ApiError(-2)))
    }

}
