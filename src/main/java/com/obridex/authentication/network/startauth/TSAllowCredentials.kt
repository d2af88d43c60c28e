/*
 * A kotlinx-serializable descriptor with nullable type, id and transports, whose generated equals
 * compares the transports array by reference.
 */
package com.obridex.authentication.network.startauth

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TSAllowCredentials(
    val type: String?,
    val id: String?,
    val transports: Array<String>?,
) {
    open class Exception: RuntimeException()
}
