/*
 * Reports a missing WebAuthn session id as an InternalError on the authentication callback.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnAuthenticationError

internal fun webAuthnSessionIdMissing(
    callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>
) {
    // Only the message differs from webAuthnRequestOptionsMissing, and both use the same
    // InternalError type.
    callback.error(
        TSWebAuthnAuthenticationError.InternalError(
            "Could not get WebAuthn session id."
        )
    )
}
