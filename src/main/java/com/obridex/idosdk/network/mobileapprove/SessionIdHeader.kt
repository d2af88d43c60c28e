/*
 * Holds a session id header whose type defaults to "session_id".
 */
package com.obridex.idosdk.network.mobileapprove

data class SessionIdHeader(val session_id: String, val type: String = "session_id") {

    open class ParseException : RuntimeException() {}
}
