/*
 * Receives the outcome of a TOTP registration: the result through onSuccess, or a TSTOTPError
 * through onFailed.
 */
package com.obridex.authentication.crpto.totp

import androidx.annotation.Keep

@Keep
interface ITSRegisterTOTPCallback {
    open class ParseException : RuntimeException()

    fun onSuccess(registrationResult: TSTOTPRegistrationResult)

    fun onFailed(error: TSTOTPError)
}
