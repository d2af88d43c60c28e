/*
 * Reports a missing WebAuthn session id by sending a fixed InternalError to the non-null callback
 * each time execute runs.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.RegistrationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnRegistrationError

internal class WebauthnSessionMissingTask(private val callback: TSAuthCallback<RegistrationResult,TSWebAuthnRegistrationError>) {

    fun execute() {
        callback.error(
            TSWebAuthnRegistrationError.InternalError(
                "Could not get WebAuthn session id."
            )
        )
    }

}
