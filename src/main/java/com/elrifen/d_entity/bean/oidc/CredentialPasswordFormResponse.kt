/*
 * Wraps optional password JSON data, which defaults to null when omitted.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class CredentialPasswordFormResponse(
    val json_data: CredentialPasswordJsonData? = null
)
