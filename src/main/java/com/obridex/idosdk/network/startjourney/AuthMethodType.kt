/*
 * Pairs the single WebAuthn enum constant with its string value "webauthn".
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
enum class AuthMethodType(val type: String) {
    WebAuthn("webauthn")
}
