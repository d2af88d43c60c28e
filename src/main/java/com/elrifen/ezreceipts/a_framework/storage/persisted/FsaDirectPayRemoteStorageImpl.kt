package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import directpay.FsaDirectPayStorage
import javax.inject.Inject
import app.mapper.FsaConsentResultMapper
import app.mapper.FsaConsentResultMapper as FsaDirectPayResultMapper
import app.mapper.SsoFsaStoreResultMapper
import app.phone.DateFormatter
import result.ApiError
import result.Result
import sc.q_2

/**
 * Reads and updates FSA direct-pay settings. Each call checks connectivity when invoked and
 * returns a -2 error result offline without reaching the server.
 */
class FsaDirectPayRemoteStorageImpl : FsaDirectPayStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getFsaConsent(): q_2<*> {
        return if (DateFormatter.isNetworkAvailable()) {
            apiEndpointProvider.fsaDirectPayApi()
                .getFsaConsent(WageHttpRequest.getUrlTemplate(StringIds.fsaDirectPayUrl))
                .n(DefaultResponseErrorMapper())
                .q(ThrowableToResultMapper())
                .n(FsaConsentResultMapper())
        } else {
            q_2.m(Result(ApiError(-2)))
        }
    }

    /**
     * Sends the enabled flag to the server and maps the reply into an FsaDirectPayResponse result.
     */
    override fun setDirectPayEnabled(isDirectPayEnabled: Boolean): q_2<*>? {
        try {
            if (DateFormatter.isNetworkAvailable()) {
                return apiEndpointProvider.fsaDirectPayApi()
                    .setDirectPayEnabled(WageHttpRequest.getUrlTemplate(StringIds.fsaDirectPayUrl), isDirectPayEnabled)
                    .n(DefaultResponseErrorMapper())
                    .q(ThrowableToResultMapper())
                    .n(FsaDirectPayResultMapper())
            } else {
                return q_2.m(Result(ApiError(-2)))
            }
        } catch (ignored: GuardException) {
        }
        return null
    }

    override fun getSsoFsaStore(): q_2<*> {
        return if (DateFormatter.isNetworkAvailable()) {
            apiEndpointProvider.fsaDirectPayApi()
                .getSsoFsaStore(WageHttpRequest.getUrlTemplate(StringIds.ssoFsaStoreUrl))
                .n(DefaultResponseErrorMapper())
                .q(ThrowableToResultMapper())
                .n(SsoFsaStoreResultMapper())
        } else {
            q_2.m(Result(ApiError(-2)))
        }
    }

    private class GuardException : RuntimeException()
}
