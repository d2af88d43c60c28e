/*
 * Wraps optional passkey JSON data, which defaults to null when omitted.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class CredentialPasskeyFormResponse(
    val json_data: CredentialPasskeyJsonData? = null
)
