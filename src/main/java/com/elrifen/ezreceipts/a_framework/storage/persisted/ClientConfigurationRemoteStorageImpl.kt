/*
 * Fetches client configurations with the given token and URL through employeeApi(). Response and
 * thrown errors become values before ClientConfigurationsResultMapper shapes the result. When
 * DateFormatter.isNetworkAvailable() is false, it returns Result(ApiError(-2)) and sends no
 * request.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import configuration.ClientConfigurationStorage
import javax.inject.Inject
import app.mapper.ClientConfigurationsResultMapper
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result

class ClientConfigurationRemoteStorageImpl : ClientConfigurationStorage {
    /**
     * Read only on the online branch, so it must be injected before any call made while the
     * network check passes.
     */
    @Inject lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getClientConfigurations(userToken: String, url: String): Single<Any> {
        return if (DateFormatter.isNetworkAvailable()) {
            val service = apiEndpointProvider.employeeApi()
            val request = service.fetchClientConfigurations(userToken, url)
            request.map(DefaultResponseErrorMapper()).onErrorReturn(ThrowableToResultMapper()).map(ClientConfigurationsResultMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }
}
