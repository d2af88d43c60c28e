/*
 * Reports that WebAuthn authentication is unavailable by calling the callback's error path with an
 * Unsupported error and a fixed message.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnAuthenticationError

internal fun reportWebauthnAuthenticationUnsupported(
    callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>
) {
    callback.error(TSWebAuthnAuthenticationError.Unsupported("WebAuthn authentication is not supported on this os version."))
}
