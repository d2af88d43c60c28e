/*
 * Holds one non-null start_token string; @Keep stops code shrinkers from stripping it.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class VerifyIdentityJsonData (
    val start_token: String
)
