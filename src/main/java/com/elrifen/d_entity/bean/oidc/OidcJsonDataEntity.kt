/*
 * Pairs a required action identifier with an optional JSON payload, correlation id and action
 * type.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class OidcJsonDataEntity(
    val actionIdentifier: String,
    val jsonData: JsonDataEntity?,
    val correlationId: String?,
    val actionType: String?
) {
    class ArrayOutOfBoundsException : RuntimeException()
}
