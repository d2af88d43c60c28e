/*
 * Carries two path strings: one starts registration, one starts authentication.
 */
package com.obridex.authentication

import androidx.annotation.Keep

@Keep
data class TSWebAuthnApiPaths (
    val startRegistration: String,
    val startAuthentication: String) {
        open class ArrayOutOfBoundsException : RuntimeException()

}
