/*
 * A plain class holding a nullable string error code and a nullable rejection message.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
class CredentialPasswordJsonData(
    val errorCode: String?,
    val rejection_message: String?
)
