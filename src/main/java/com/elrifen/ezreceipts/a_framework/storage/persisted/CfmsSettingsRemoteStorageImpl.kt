/*
 * Fetches CFMS settings from the remote API as a Single, and the mapper chain turns both responses
 * and thrown errors into results.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.mapper.CfmsSettingsResponseMapper
import mapper.CfmsSettingsResultMapper
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import io.reactivex.Single
import storage.CfmsSettingsStorage
import result.ApiError
import result.Result
import javax.inject.Inject

class CfmsSettingsRemoteStorageImpl : CfmsSettingsStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun fetchCfmsSettings(userToken: String, cfmsSettingsTag: String, url: String): Single<Any> {
        // With no network the request is skipped, and a Single of a result wrapping ApiError(-2)
        // is returned instead.
        if (DateFormatter.isNetworkAvailable()) {
            return apiEndpointProvider.getCfmsApi()
                .getCfmsSettings(userToken, cfmsSettingsTag, url)
                .map(CfmsSettingsResponseMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(CfmsSettingsResultMapper())
        } else {
            return Single.just(Result(ApiError(-2)))
        }
    }
}
