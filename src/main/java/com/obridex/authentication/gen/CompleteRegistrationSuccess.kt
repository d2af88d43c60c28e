/*
 * Reports a finished registration by wrapping the result string, unchanged, in RegistrationResult
 * and passing it to the callback's success path.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.RegistrationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnRegistrationError

fun completeRegistrationSuccess(
    callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>,
    resultBase64: String
) {
    callback.success(RegistrationResult(resultBase64))
}
