package com.obridex.idosdk.network.mobileapprove

/**
 * Carries endpoint, base endpoint, start token, state and session values, each of which may be
 * null.
 */
data class IDVPayload(
    val endpoint: String?,
    val base_endpoint: String?,
    val start_token: String?,
    val state: String?,
    val session: String?
) {
    class ParseException : RuntimeException()
}
