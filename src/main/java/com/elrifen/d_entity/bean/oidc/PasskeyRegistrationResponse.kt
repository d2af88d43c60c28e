/*
 * Wraps passkey registration data, which defaults to null when it is left out.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class PasskeyRegistrationResponse(
    val json_data: PasskeyRegistrationJsonData? = null
) {
    class NullPointerException : RuntimeException()
}
