/*
 * Wraps a single user id as an immutable data-class value.
 */
package com.obridex.authentication.pincode

import androidx.annotation.Keep

@Keep
data class PinCodeUnregistrationInput @JvmOverloads constructor(
    val userId: String,
) {
    class ParseException : RuntimeException()
}
