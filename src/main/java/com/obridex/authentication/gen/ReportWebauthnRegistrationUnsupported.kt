/*
 * Fails a registration callback at once with an Unsupported registration error and a fixed
 * message, so its success path is never called.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.RegistrationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnRegistrationError

internal fun reportWebauthnRegistrationUnsupported(
    callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>
) {
    callback.error(TSWebAuthnRegistrationError.Unsupported("WebAuthn registration is not supported on this os version."))
}
