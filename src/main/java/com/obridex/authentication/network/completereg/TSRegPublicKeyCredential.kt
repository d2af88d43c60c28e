/*
 * Holds a credential's id, raw id, type and response, and its open ParseException is a
 * RuntimeException with no message.
 */
package com.obridex.authentication.network.completereg

import androidx.annotation.Keep

@Keep
data class TSRegPublicKeyCredential(
    val id: String,
    val rawId: String,
    val response: TSRegPublicKeyCredentialResponse,
    val type: String,
) {
    open class ParseException: RuntimeException()
}
