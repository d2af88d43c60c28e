/*
 * Reports a finished authentication by wrapping the result string, unchanged, in
 * AuthenticationResult and passing it to the callback's success path.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnAuthenticationError

fun completeAuthentication(
    callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>,
    resultBase64: String
) {
    callback.success(AuthenticationResult(resultBase64))
}
