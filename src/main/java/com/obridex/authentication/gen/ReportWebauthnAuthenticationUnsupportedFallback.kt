/*
 * Fails an authentication callback at once with an Unsupported error and a fixed message, in the
 * same way as reportWebauthnAuthenticationUnsupported.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnAuthenticationError

internal fun reportWebauthnAuthenticationUnsupportedFallback(
    callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>
) {
    callback.error(TSWebAuthnAuthenticationError.Unsupported("WebAuthn authentication is not supported on this os version."))
}
