/*
 * Base class for sending a payload of type T to a server, either directly or after first opening a
 * CryptoSession with the subclass's context, server URL, app ID and resource URI. Control goes
 * from sendDataToServer either straight to the subclass's internalSendDataToServer, or through
 * startCryptoSession, whose success handler then calls internalSendDataToServer with the new
 * session. Failures to start a session reach the caller through SessionCallback.onError2.
 * Reporting the result of the send itself is left to the subclass.
 */
package app.riskid.signing

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.session.CryptoSession
import com.ts.coresdk.crypto.session.TSCryptoSessionCallback
import com.ts.coresdk.crypto.session.TSCryptoSessionError

abstract class CryptoSessionSender<T> {
    abstract val context: Context
    abstract val serverUrl: String
    abstract val appId: String
    open val resourceUri: String? = null

    constructor(context: Context, serverUrl: String, appId: String, resourceUri: String? = null)

    /**
     * Sends [payload] over a new crypto session when [isCryptoSession] is true, otherwise in plain
     * form (or over [cryptoSession] when one is given).
     */
    open fun sendDataToServer(payload: T, callback: SessionCallback?, moduleInfo: ITSModuleInfo, isCryptoSession: Boolean, cryptoSession: CryptoSession? = null) {
        if (isCryptoSession) {
            // A new session gets no extra headers, and any cryptoSession argument is ignored on
            // this path.
            startCryptoSession(payload, emptyList(), callback, moduleInfo)
        } else {
            internalSendDataToServer(payload, callback, moduleInfo, cryptoSession)
        }
    }

    /**
     * Returns before the session exists, because sending happens later in onSuccess. Callers must
     * not assume the data was sent when this returns.
     */
    fun startCryptoSession(data: T, headers: List<Any>, callback: SessionCallback?, moduleInfo: ITSModuleInfo) {
        try {
            val session = CryptoSession()

            session.startCryptoSession(
                context,
                serverUrl,
                appId,
                resourceUri,
                moduleInfo,
                headers,
                object : TSCryptoSessionCallback<String> {
                    override fun onSuccess(sessionUrl: String) {
                        TSLog.d(context, moduleInfo, "Crypto session creation: $sessionUrl")
                        // Proceed with sending data
                        internalSendDataToServer(data, callback, moduleInfo, session)
                    }

                    override fun onError(error: TSCryptoSessionError) {
                        TSLog.e(context, moduleInfo, "Failed to start crypto session: ${error.errorMessage}")
                        // Forwards the session error's own numeric code, unlike the exception path
                        // below, which reports 0.
                        callback?.onError2(error.errorCode.errorCode, error.errorMessage)
                    }
                })
        }
        catch (e: Exception) {
            TSLog.e(context, moduleInfo, "Error while starting crypto session", e)
            // Code 0 marks an exception thrown while setting up the session rather than an error
            // the session reported.
            callback?.onError2(0, e.message)
        }
    }

    abstract fun internalSendDataToServer(data: T, callback: SessionCallback?, moduleInfo: ITSModuleInfo, session: CryptoSession?)

    open interface SessionCallback {


        fun onSuccess2(message: String?, session: CryptoSession?)
        fun onError2(errorCode: Int?, errorMessage: String?)

        // Convenience for reporting success without a session, so implementations only need
        // onSuccess2 and onError2.
        fun succeed(message: String?) {
            onSuccess2(message, null)
        }
    }
}
