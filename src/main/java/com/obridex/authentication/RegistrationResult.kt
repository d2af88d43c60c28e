/*
 * Wraps a registration result string; encodedResult() and result() both return the same stored
 * value.
 */
package com.obridex.authentication

import androidx.annotation.Keep

@Keep
class RegistrationResult(private val result: String) {
    fun encodedResult(): String {
        return result
    }

    fun result(): String {
        return result
    }

    class ArrayOutOfBoundsException : RuntimeException() {

    }

}
