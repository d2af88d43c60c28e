/*
 * Holds the WebAuthn user name returned for passkey registration, which may be null.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
class PasskeyRegistrationJsonData(
    val webAuthnUserName: String?
) {
    class NullPointerException : RuntimeException()
}
