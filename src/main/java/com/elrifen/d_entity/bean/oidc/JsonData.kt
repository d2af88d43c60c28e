/*
 * Carries a single nullable id_token string, kept unrenamed by @Keep.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class JsonData(
    val id_token: String?
)
