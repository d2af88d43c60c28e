/*
 * Hands the current session token to callers through ISessionTokenCallback and holds callbacks
 * while no valid token is known. A callback added with no token is queued. With an expired token
 * it is queued and one static collection is triggered to renew the token, or it is answered with
 * an empty string if a renewal was already tried. handleSessionToken stores a new token, treating
 * an expired one as empty, and flushes the queue. The didTryRefresh flag links these calls and is
 * reset whenever any callback is invoked.
 */
package com.obridex.accountprotection.userdetails

import android.content.Context

import com.obridex.accountprotection.collection.StaticCollectionManager
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.obridex.accountprotection.utills.TokenValidator
import com.ts.coresdk.TSLog

import java.lang.ref.SoftReference

internal object SessionTokenManager {

    /**
     * Soft references let queued callbacks be collected under memory pressure. A cleared reference
     * equals nothing, and the constant hashCode leaves equality entirely to equals.
     */
    private class ITSSessionTokenCallbackSR(sessionTokenCallback: ISessionTokenCallback) {
        val sessionTokenCallbackSR = SoftReference<ISessionTokenCallback>(sessionTokenCallback)
        override fun equals(other: Any?): Boolean {
            if (other is ITSSessionTokenCallbackSR) {
                val thisCallback = this.sessionTokenCallbackSR.get() ?: return false
                val otherCallback = other.sessionTokenCallbackSR.get() ?: return false
                return thisCallback == otherCallback
            }
            return false
        }

        override fun hashCode(): Int {
            return 1
        }
    }

    class ParseException() : RuntimeException()

    private val sessionTokenCallbackList: MutableList<ITSSessionTokenCallbackSR> = mutableListOf()
    private var sessionToken = ""
    private var didTryRefresh = false

    fun addSessionTokenCallback(
        context: Context,
        sessionTokenCallback: ISessionTokenCallback
    ) {

        if (sessionToken.isEmpty()) {
            sessionTokenCallbackList.add(ITSSessionTokenCallbackSR(sessionTokenCallback))
        } else if (TokenValidator.isExpired(sessionToken)) {
            if (!didTryRefresh) {
                TSLog.i(context, TSModuleInfoRiskIDImp, "Renew session token")
                sessionTokenCallbackList.add(ITSSessionTokenCallbackSR(sessionTokenCallback))
                renewToken(context)
            } else {
                TSLog.i(context, TSModuleInfoRiskIDImp, "Already tried to refresh the token")
                invokeSessionToken(sessionTokenCallback, "")
            }
        } else {
            invokeSessionToken(sessionTokenCallback, sessionToken)
        }
    }

    fun handleSessionToken(newSessionToken: String) {
        if (newSessionToken.isNotEmpty()) {
            // An expired token is stored as empty, so later callbacks queue until another token
            // arrives, while callbacks already waiting are notified with the empty value.
            sessionToken = if (TokenValidator.isExpired(newSessionToken)) "" else newSessionToken
            notifyCallbacks()
        }
    }

    fun isSessionTokenEmpty(): Boolean {
        return sessionToken.isEmpty()
    }

    private fun notifyCallbacks() {
        sessionTokenCallbackList.forEach { iTSSessionTokenCallback ->
            iTSSessionTokenCallback.sessionTokenCallbackSR.get()
                ?.let {
                    invokeSessionToken(
                        it,
                        sessionToken
                    )
                }
        }
        // Clearing after the loop drops the notified entries and also those whose callbacks were
        // already collected.
        sessionTokenCallbackList.clear()
    }

    private fun invokeSessionToken(sessionTokenCallback: ISessionTokenCallback, sessionToken: String) {
        didTryRefresh = false
        sessionTokenCallback.onSessionToken(sessionToken)
    }

    private fun renewToken(context: Context) {
        didTryRefresh = true
        StaticCollectionManager.getInstance(context).triggerStaticCollecting()
    }

}
