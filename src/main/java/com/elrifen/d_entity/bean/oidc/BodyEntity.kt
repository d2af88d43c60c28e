/*
 * Pairs a nullable message with a nullable integer error code.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class BodyEntity(
    val message: String?,
    val errorCode: Int?
)
