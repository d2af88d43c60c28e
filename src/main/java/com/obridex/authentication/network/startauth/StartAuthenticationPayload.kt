/*
 * Module-internal payload of a required client id, an optional username and optional
 * string-to-string approval data.
 */
package com.obridex.authentication.network.startauth

import androidx.annotation.Keep

@Keep
internal data class StartAuthenticationPayload(
    val client_id: String,
    val username: String?,
    val approval_data: Map<String, String>?
) {
    open class ParseException: RuntimeException()
}
