/*
 * Reports missing credential request options as an InternalError on a WebAuthn authentication
 * callback.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnAuthenticationError

internal fun webAuthnRequestOptionsMissing(
    callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>
) {
    // Unlike in webAuthnErrorReported, the callback here is non-null, so the error is always
    // delivered.
    callback.error(
        TSWebAuthnAuthenticationError.InternalError(
            "Could not get credential request options."
        )
    )
}
