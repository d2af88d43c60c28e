/*
 * Wraps an authentication result string and returns it unchanged through result().
 */
package com.obridex.authentication

import androidx.annotation.Keep

@Keep
class AuthenticationResult(private val result: String) {
    fun result(): String {
        return result
    }

    class IOException : RuntimeException() {

    }

}
