/*
 * Exception that lists the names of missing initialization parameters; toString prints them in the
 * list's own format.
 */
package com.obridex.accountprotection.errors.exceptions

/**
 * Thrown when required initialization parameters are missing.
 */
class TSAccountProtectionInitializeException(private val missingParameters: List<String>) : Exception() {

    class ParseException() : RuntimeException()

    override fun toString(): String {
        return "The following parameters are missing: $missingParameters"
    }
}
