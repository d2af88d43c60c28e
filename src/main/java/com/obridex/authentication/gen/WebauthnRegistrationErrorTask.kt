/*
 * Turns a failed network response into a WebAuthn registration error using the controller's
 * mapRegistrationError and passes it to an optional callback.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import com.obridex.authentication.RegistrationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnRegistrationError
import com.ts.coresdk.TSNetworkResponse

internal class WebauthnRegistrationErrorTask(private val callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>?, private val controller: AuthenticationController, private val networkResponse: TSNetworkResponse<*>) {

    fun execute() {
        // A null callback skips the mapping entirely, so the controller is not called.
        if (callback != null) {
            val error = controller.mapRegistrationError(networkResponse)
            callback.error(error)
        }
    }
}
