/*
 * Holds a client id, username and nullable display name, with field names in snake_case.
 */
package com.obridex.authentication.network.startregister

import androidx.annotation.Keep

@Keep
data class StartRegistrationPayload(
    val client_id: String,
    val username: String,
    val display_name: String?,
) {

    open class Exception : RuntimeException()
}
