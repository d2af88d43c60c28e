/*
 * Checks server maintenance status through the app config endpoint and returns offline calls as
 * the -2 error Result without a request. Online, it requests the app config at the base URL built
 * from an empty path. The response passes through the shared error mapper, ThrowableToResultMapper
 * turns errors into values, and ResultToUnitMapper produces the final value, so failures also
 * reach that last mapper.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.mapping.ResultToUnitMapper
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result
import storage.ServerInMaintenanceModeStorage
import javax.inject.Inject

class ServerInMaintenanceModeRemoteStorageImpl : ServerInMaintenanceModeStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun fetchMaintenanceStatus(): Single<Any?> {
        if (!DateFormatter.isNetworkAvailable()) {
            // Offline: answer with error code -2 without calling the server.
            return Single<Any?>.just(Result(ApiError(-2)))
        }

        return apiEndpointProvider.appConfigApi().getAppConfig(WageHttpRequest.buildBaseUrl(""))
            .map(DefaultResponseErrorMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(ResultToUnitMapper())
    }
}
