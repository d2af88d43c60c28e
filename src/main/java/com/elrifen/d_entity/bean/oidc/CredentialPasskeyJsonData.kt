/*
 * A plain class, not a data class, so equals compares references; it holds one nullable name.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
class CredentialPasskeyJsonData(
    val webAuthnUserName: String?
)
