/*
 * Carries a user id, PIN code and challenge string as one immutable value with data-class equality
 * and copy.
 */
package com.obridex.authentication.pincode

import androidx.annotation.Keep

@Keep
data class PinCodeAuthenticationInput @JvmOverloads constructor(
    val userId: String,
    val pinCode: String,
    val challenge: String,
) {
    class ParseException : RuntimeException()
}
