/*
 * Groups a user agent, a WebAuthn session id, a registration credential and device info into one
 * value, and @Keep shields it from shrinking.
 */
package com.obridex.authentication.network.completereg

import androidx.annotation.Keep
import com.obridex.authentication.DeviceInfo

@Keep
data class CompleteRegistrationResult(
    val userAgent: String,
    val webauthnSessionId: String,
    val publicKeyCredential: TSRegPublicKeyCredential,
    val deviceInfo: DeviceInfo
) {
    open class Exception: RuntimeException()
}
