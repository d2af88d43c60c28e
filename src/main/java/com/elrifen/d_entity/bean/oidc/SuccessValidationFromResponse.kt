/*
 * Wraps a successful validation reply holding optional JsonTargetData, which is null by default.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class SuccessValidationFromResponse(
    val json_data: JsonTargetData? = null
) {
    class ParseException : RuntimeException()
}
