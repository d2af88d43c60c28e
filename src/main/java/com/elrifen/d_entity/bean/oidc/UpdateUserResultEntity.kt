/*
 * Holds an update-user response's status, both header forms and body, each nullable.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class UpdateUserResultEntity(
    val status: Int?,
    val headers: HeadersEntity?,
    val multiValueHeaders: MultiValueHeadersEntity?,
    val body: BodyEntity?

)
