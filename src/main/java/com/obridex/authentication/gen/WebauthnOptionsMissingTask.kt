/*
 * Reports missing credential creation options to an optional callback as a WebAuthn InternalError.
 * With a null callback, execute does nothing.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.RegistrationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnRegistrationError

internal class WebauthnOptionsMissingTask(private val callback: TSAuthCallback<RegistrationResult,TSWebAuthnRegistrationError>?) {

    fun execute() {
        callback?.error(
            TSWebAuthnRegistrationError.InternalError(
                "Couldn't get credential creation options."
            )
        )
    }

}
