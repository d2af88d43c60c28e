/*
 * Opens a crypto session with the server at serverUrl for appId and only then hands the typed
 * payload to a subclass to send. Control goes from startCryptoSession to
 * CryptoSession.startCryptoSession and then to one of its two callback branches: on success the
 * subclass's internalSendDataToServer gets the payload, the caller's callback and the same
 * session, and on error the caller's callback gets the session error. Setup failures thrown
 * directly by the call are caught and reported with code 0. Because the callback is nullable, a
 * null callback means failures are only logged.
 */
package com.obridex.idosdk.network

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.session.CryptoSession
import com.ts.coresdk.crypto.session.TSCryptoSessionCallback
import com.ts.coresdk.crypto.session.TSCryptoSessionError

abstract class BaseCryptoServerProvider<T>(
    val context: Context,
    val serverUrl: String,
    val appId: String,
    val resourceUri: String? = null) {

    interface IServerCallback {
        /**
         * @param result the server response
         * @param cryptoSession the crypto session used for the request, if any
         */
        fun onSuccess(result: String, cryptoSession: CryptoSession? = null)

        fun onError(errorCode: Int?, errorMessage: String?)

        class IOException : RuntimeException()
    }

    class ParseException : RuntimeException()

    fun startCryptoSession(
        payload: T,
        headers: List<Any>,
        callback: IServerCallback?,
        moduleInfo: ITSModuleInfo
    ) {
        try {
            val cryptoSession = CryptoSession()
            cryptoSession.startCryptoSession(
                context, serverUrl, appId,
                resourceUri, moduleInfo, headers,
                object : TSCryptoSessionCallback<String> {
                    override fun onSuccess(sessionId: String) {
                        TSLog.d(
                            context,
                            moduleInfo,
                            "Crypto session creation: $sessionId"
                        )
                        // The payload is sent only after the server has issued a session id, and
                        // the same session object is passed along so the subclass sends within
                        // that session.
                        internalSendDataToServer(payload, callback, moduleInfo, cryptoSession)
                    }

                    override fun onError(error: TSCryptoSessionError) {
                        TSLog.e(
                            context,
                            moduleInfo,
                            "Failed to start crypto session: ${error.errorMessage}"
                        )
                        // The nested errorCode value becomes the numeric code the caller sees, and
                        // the session's message goes with it.
                        callback?.onError(error.errorCode.errorCode, error.errorMessage)
                    }
                })
        } catch (e: Exception) {
            TSLog.e(
                context,
                moduleInfo,
                "Error while starting crypto session",
                e
            )
            // Exceptions thrown while setting up the session are reported with code 0 and the
            // exception message, which may be null.
            callback?.onError(0, e.message)
        }
    }

    /**
     * Runs only on the session success path. startCryptoSession never calls callback.onSuccess
     * itself, so the implementation has to report the result or the error through the callback.
     */
    abstract fun internalSendDataToServer(
        payload: T, callback: IServerCallback?,
        moduleInfo: ITSModuleInfo, cryptoSession: CryptoSession
    )
}
