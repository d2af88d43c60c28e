/*
 * Initialization failure that carries the names of the missing parameters.
 */
package com.obridex.authentication.exceptions

import androidx.annotation.Keep

@Keep
class TSAuthenticationInitializeException(private val missingParameters: List<String>): kotlin.Exception() {

    /**
     * Prints the list in bracketed form, e.g. "The following parameters are missing: [a, b]".
     */
    override fun toString(): String {
        return "The following parameters are missing: $missingParameters"
    }

    class Exception : RuntimeException()
}
