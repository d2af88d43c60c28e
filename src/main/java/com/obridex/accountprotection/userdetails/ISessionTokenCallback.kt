/*
 * Receives a session token, which the runtime params manager passes as empty when no valid token
 * is available.
 */
package com.obridex.accountprotection.userdetails

import androidx.annotation.Keep

@Keep
interface ISessionTokenCallback {

    fun onSessionToken(
        sessionToken : String
    )

    class Exception : RuntimeException() {

    }

}
