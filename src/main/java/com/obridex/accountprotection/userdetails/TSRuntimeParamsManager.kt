/*
 * Holds the client and user IDs and the service base URL, and hands session tokens to callers.
 * init starts a background collector that reads address entities from the events flow, stores each
 * non-empty token (as empty if expired), answers every queued callback and records the user ID.
 * addSessionTokenCallback answers at once with a stored unexpired token. Otherwise it queues the
 * callback and triggers static collection, and the queued callback is answered only when the
 * collector next sees a non-empty token. The token, the refreshing flag and the callback list are
 * shared through SessionTokenStore.
 */
package com.obridex.accountprotection.userdetails

import android.content.Context
import androidx.annotation.Keep
import com.obridex.accountprotection.collection.StaticCollectionManager as RiskIdCollectionManager
import com.obridex.accountprotection.collection.datamanagement.TSEventsManager
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import app.auth.JwtExpiry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import session.AddressEntity
import session.SessionTokenStore

@Keep
object TSRuntimeParamsManager {

    private const val DEFAULT_BASE_URL = "https://api.transmitsecurity.io/"

    /**
     * A URL ending with this suffix is treated as already pointing at the device path.
     */
    private const val OLD_BASE_URL_SUFFIX = "device/"
    private const val DEFAULT_BASE_URL_SUFFIX = "risk-collect/device/"

    var clientID: String = ""
    var userID: String = ""

    private var sessionTokenJob: Job? = null

    /**
     * Last value assigned to baseUrl, with a trailing slash added but no suffix appended.
     */
    private var globalBaseUrl: String = DEFAULT_BASE_URL
    /**
     * Example: "host" becomes "host/" in globalBaseUrl and "host/risk-collect/device/" here, while
     * "host/device/" is stored unchanged.
     */
    var baseUrl: String = "$DEFAULT_BASE_URL$DEFAULT_BASE_URL_SUFFIX"
        set(value) {
            var url = value
            if (!url.endsWith("/")) url += "/"
            globalBaseUrl = url
            // Keeps URLs that already carry the device path, otherwise appends the default suffix
            field = if (!url.endsWith(OLD_BASE_URL_SUFFIX)) "$url$DEFAULT_BASE_URL_SUFFIX" else url
        }

    private object SessionTokenEmitter : FlowCollector<AddressEntity> {
        override suspend fun emit(value: AddressEntity) {
            // A null or empty token leaves the stored token, the flag and the queued callbacks
            // untouched.
            value.sessionToken?.let { newSessionToken ->
                if (newSessionToken.isNotEmpty()) {
                    // An expired token is stored as empty
                    SessionTokenStore.token =
                        if (JwtExpiry.isExpired(newSessionToken)) ""
                        else newSessionToken

                    // Callbacks whose reference returns null are skipped, and the clear below
                    // removes them together with the answered ones.
                    SessionTokenStore.callbacks.forEach { holder ->
                        holder.callbackRef.get()?.let { callback ->
                            SessionTokenStore.refreshing = false
                            callback.onSessionToken(SessionTokenStore.token)
                        }
                    }
                    SessionTokenStore.callbacks.clear()
                }
            }
            value.userId?.let { receivedUserId ->
                userID = receivedUserId
            }
        }
    }

    fun init(context: Context) {
        sessionTokenJob = GlobalScope.launch(Dispatchers.IO) {
            TSEventsManager.getInstance(context).events.filterIsInstance<AddressEntity>().collect(
                SessionTokenEmitter
            )
        }
    }

    fun addSessionTokenCallback(context: Context, sessionTokenCallback: ISessionTokenCallback){
        if (SessionTokenStore.token.isEmpty() || JwtExpiry.isExpired(SessionTokenStore.token)) {
            // A second request made while a refresh is pending gets "" at once and resets the
            // flag, so the call after it starts a new refresh.
            if (!SessionTokenStore.refreshing) {
                TSLog.i(context, TSModuleInfoRiskIDImp, "Renew session token")
                SessionTokenStore.callbacks.add(
                    SessionTokenStore.CallbackHolder(sessionTokenCallback))
                SessionTokenStore.refreshing = true
                RiskIdCollectionManager.getInstance(context).triggerStaticCollecting()
            } else {
                TSLog.i(context, TSModuleInfoRiskIDImp, "Already tried to refresh the token")
                SessionTokenStore.refreshing = false
                sessionTokenCallback.onSessionToken("")
            }
        } else {

            val existingToken = SessionTokenStore.token
            // Resetting the flag here keeps a stale refreshing state from making the next request
            // fail with an empty token.
            SessionTokenStore.refreshing = false
            sessionTokenCallback.onSessionToken(existingToken)
        }
    }

    fun isSessionTokenEmpty(): Boolean {
        return SessionTokenStore.token.isEmpty()
    }

}
