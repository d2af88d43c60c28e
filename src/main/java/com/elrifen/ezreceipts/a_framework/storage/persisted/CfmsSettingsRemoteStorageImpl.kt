package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.mapper.CfmsSettingsResponseMapper
import mapper.CfmsSettingsResultMapper
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import storage.CfmsSettingsStorage
import result.ApiError
import result.Result
import sc.q_2
import javax.inject.Inject

/**
 * There is no injecting constructor, so members must be injected before fetchCfmsSettings is
 * called.
 */
class CfmsSettingsRemoteStorageImpl : CfmsSettingsStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun fetchCfmsSettings(userToken: String, cfmsSettingsTag: String, url: String): q_2<Any> {
        // When unavailable, no request is made and callers receive a result holding ApiError(-2)
        // rather than an error.
        if (DateFormatter.isNetworkAvailable()) {
            return apiEndpointProvider.getCfmsApi()
                .getCfmsSettings(userToken, cfmsSettingsTag, url)
                .n(CfmsSettingsResponseMapper())
                .q(ThrowableToResultMapper())
                .n(CfmsSettingsResultMapper())
        } else {
            return q_2.m(Result(ApiError(-2)))
        }
    }
}
