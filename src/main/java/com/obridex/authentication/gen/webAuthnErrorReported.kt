/*
 * Forwards a network error response to an optional WebAuthn authentication callback, after mapping
 * the response through the controller.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnAuthenticationError
import com.ts.coresdk.TSNetworkResponse

internal fun webAuthnErrorReported(
    callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>?,
    controller: AuthenticationController,
    error: TSNetworkResponse<*>
) {
    // With a null callback, the safe call skips both error and mapAuthenticationError, so the
    // failure is dropped without any report.
    callback?.error(controller.mapAuthenticationError(error))
}
