/*
 * Pairs a user id with a PIN code as one immutable data-class value.
 */
package com.obridex.authentication.pincode

import androidx.annotation.Keep

@Keep
data class PinCodeRegistrationInput @JvmOverloads constructor(
    val userId: String,
    val pinCode: String,
) {
    class NullPointerException : RuntimeException()
}
