/*
 * Sealed registration error with one case, InternalError, whose message and t become errorMessage
 * and throwable.
 */
package com.obridex.authentication.pincode

import androidx.annotation.Keep

@Keep
sealed class TSPinCodeRegistrationError(val errorMessage: String, val throwable: Throwable?) {

    class ParseException : RuntimeException()

    @Keep
    data class InternalError(val message: String, val t: Throwable?) :
        TSPinCodeRegistrationError(message, t)
}
