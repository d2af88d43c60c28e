/*
 * Holds an optional VerifyIdentityJsonData payload, which defaults to null when no value is
 * passed.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class OidcVerifyIdentityResponse(
    val json_data: VerifyIdentityJsonData? = null
) {
    class Exception : RuntimeException()
}
