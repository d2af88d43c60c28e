/*
 * Sends a fixed Unsupported WebAuthn registration error to the callback whenever execute runs. It
 * never reports success and does no OS version check itself.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.RegistrationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnRegistrationError

internal class WebauthnUnsupportedTask(
    private val callback: TSAuthCallback<RegistrationResult,TSWebAuthnRegistrationError>,
) {

    fun execute() {
        callback.error(
            TSWebAuthnRegistrationError.Unsupported(
                "WebAuthn registration is not supported on this os version."
            )
        )
    }

}
