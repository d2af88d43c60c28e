/*
 * Calls the FSA direct-pay endpoints: reading consent, switching direct pay on or off, and
 * fetching the SSO FSA store. Each call gets its URL from a template, maps the HTTP response,
 * turns stream errors into result values and applies a mapper for that call. When the network
 * check fails, each call returns the same fixed error result without a request. None of these
 * chains sets a scheduler, so threading depends on the API and on how the caller subscribes.
 */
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
import io.reactivex.Single
import result.ApiError
import result.Result

class FsaDirectPayRemoteStorageImpl : FsaDirectPayStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    /**
     * The consent URL template is used as it is, with no parameters filled in.
     */
    override fun getFsaConsent(): Single<*> {
        return if (DateFormatter.isNetworkAvailable()) {
            apiEndpointProvider.fsaDirectPayApi()
                .getFsaConsent(WageHttpRequest.getUrlTemplate(StringIds.fsaDirectPayUrl))
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(FsaConsentResultMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }

    /**
     * The return type is nullable, but both branches return a Single.
     */
    override fun setDirectPayEnabled(isDirectPayEnabled: Boolean): Single<*>? {
        try {
            if (DateFormatter.isNetworkAvailable()) {
                // The enabled flag is passed to the API with the same direct-pay URL used for
                // reading consent.
                return apiEndpointProvider.fsaDirectPayApi()
                    .setDirectPayEnabled(WageHttpRequest.getUrlTemplate(StringIds.fsaDirectPayUrl), isDirectPayEnabled)
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(FsaDirectPayResultMapper())
            } else {
                return Single.just(Result(ApiError(-2)))
            }
        } catch (ignored: GuardException) {
        }
        return null
    }

    /**
     * Uses the SSO FSA store URL template and its own result mapper. The offline path matches the
     * other calls.
     */
    override fun getSsoFsaStore(): Single<*> {
        return if (DateFormatter.isNetworkAvailable()) {
            apiEndpointProvider.fsaDirectPayApi()
                .getSsoFsaStore(WageHttpRequest.getUrlTemplate(StringIds.ssoFsaStoreUrl))
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(SsoFsaStoreResultMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }

    private class GuardException : RuntimeException()
}
