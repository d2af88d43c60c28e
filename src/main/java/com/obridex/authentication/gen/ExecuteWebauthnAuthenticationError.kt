/*
 * Passes an authentication error unchanged to the callback's error path. No conversion or extra
 * reporting happens here.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnAuthenticationError

fun executeWebauthnAuthenticationError(
    callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>,
    error: TSWebAuthnAuthenticationError
) {
    callback.error(error)
}
