package com.elrifen.ezreceipts.a_framework.provider

import callbacks.IdvCallback2
import com.obridex.identityverification.ITSIdentityVerificationMosaicUIStatus
import com.obridex.identityverification.TSIdentityVerificationError
import com.elrifen.ezreceipts.a_framework.provider.OidcProviderImpl.StartIdentityVerificationParseException
import app.oidc.IdvRetryState
import javax.inject.Inject
import result.Result

/**
 * Wires the Mosaic identity verification UI outcome to an IdvCallback2; the nested exceptions are
 * marker types caught by specific handlers.
 */
class OidcProviderImpl @Inject constructor(

) {

    /**
     * Reports the outcome of the Mosaic identity verification UI to the callback.
     * On cancel or failure a "retry" response is submitted before the result is delivered.
     */
    internal class IdvStatusCallback(
        private val callback: IdvCallback2<Result>,
        private val impl: OidcProviderImpl
    ) : ITSIdentityVerificationMosaicUIStatus {

        /**
         * Only completion skips the "retry" response. A cancelled callback receives nothing.
         */
        override fun mosaicUIVerificationCompleted() {
            if (!callback.isCancelled) {
                val result = Result("idv_completed")
                callback.onSuccess(result)
            }
        }

        override fun mosaicUIVerificationFailed(error: TSIdentityVerificationError) {
            try {
                if (!callback.isCancelled) {
                    val retryState = IdvRetryState()
                    val emitterCallback = createEmitterCallback(impl, callback)
                    // The "retry" response is submitted before the failure result is delivered. If
                    // a StartIdentityVerificationParseException comes out of it, no result is
                    // delivered at all.
                    runSubmitClientResponse(impl, "retry", retryState, emitterCallback)

                    val result = Result("idv_failed")
                    callback.onSuccess(result)
                }
            } catch (t: StartIdentityVerificationParseException) {
            }

        }

        /**
         * Same order as the failure path, but any exception here reaches the SDK caller.
         */
        override fun mosaicUIVerificationCanceled() {
            if (!callback.isCancelled) {
                val retryState = IdvRetryState()
                val emitterCallback = createEmitterCallback(impl, callback)
                runSubmitClientResponse(impl, "retry", retryState, emitterCallback)

                val result = Result("idv_cancelled")
                callback.onSuccess(result)
            }
        }
    }

    class GenerateDebugPinIfNeededException : RuntimeException()

    class OidcCallbackParseException : RuntimeException()

    class StartIdentityVerificationParseException : RuntimeException()

    class StartPasskeyAuthenticationIOException : RuntimeException()

    class StartPasskeyRegistrationCallbackException : RuntimeException()

    class StartRiskRecommendationIOException : RuntimeException()

}
