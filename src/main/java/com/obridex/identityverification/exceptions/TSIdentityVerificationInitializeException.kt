/*
 * Reports missing initialization parameters; toString prints the list of their names instead of
 * the default exception text.
 */
package com.obridex.identityverification.exceptions

class TSIdentityVerificationInitializeException(
    private val missingParameters: List<String>
) : Exception() {


    open class ArrayOutOfBoundsException : RuntimeException()

    override fun toString(): String {
        return "The following parameters are missing: $missingParameters"
    }
}
