/*
 * Groups a token with nullable user payload and update-result objects.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class JsonDataEntity(
    val token: String?,
    val userPayload: UserPayloadEntity?,
    val updateUserResult: UpdateUserResultEntity?
)
