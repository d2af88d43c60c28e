/*
 * Receives the server's reply to an event upload and passes it back to the caller. On success, it
 * first emits an AddressEntity holding the token and the token type onto the manager's
 * mutableEvents flow. It then clears dataServerTriggered under the manager's mutex and reports the
 * reason on the main thread. On error, it clears the flag under the same mutex and reports the
 * error on the main thread.
 */
package com.obridex.accountprotection.collection.datamanagement

import com.obridex.accountprotection.collection.datamanagement.provider.TSDataManagerServerProvider
import com.obridex.accountprotection.errors.TransmitSecurityAccountProtectionError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import session.AddressEntity

class SessionTokenCallback(
    val eventsManager: TSEventsManager,
    val callback: TSEventsManager.ITSActionEventCallback?,
) : TSDataManagerServerProvider.ITSDataManagerServerCallback {

    override fun onSuccess(
        reason: String?,
        sessionToken: String?,
        sessionTokenType: String?,
        events: List<JSONObject>?
    ) {
        // Each reply starts its own IO coroutine, so onSuccess returns before any emit or flag
        // change happens.
        CoroutineScope(Dispatchers.IO).launch {
            // The trigger flag is only cleared when a session token or its type was received.
            if (!sessionToken.isNullOrEmpty() || !sessionTokenType.isNullOrEmpty()) {
                // The token type is stored in the entity's userId field.
                eventsManager.mutableEvents.emit(
                    AddressEntity(
                        sessionToken = sessionToken,
                        userId = sessionTokenType
                    )
                )
                eventsManager.mutex.withLock {
                    eventsManager.dataServerTriggered = false
                }
            }
            // This runs only after any emit and flag reset have finished, and a null callback
            // skips the report.
            withContext(Dispatchers.Main) {
                callback?.onResponse(reason)
            }
        }
    }

    override fun onError(
        error: TransmitSecurityAccountProtectionError,
        events: List<JSONObject>?
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Unlike onSuccess, this clears the flag on every error, so a failed upload never
            // leaves it set.
            eventsManager.mutex.withLock {
                eventsManager.dataServerTriggered = false
            }
            withContext(Dispatchers.Main) {
                callback?.onFailed(error)
            }
        }
    }

    open class Exception : RuntimeException()
}
