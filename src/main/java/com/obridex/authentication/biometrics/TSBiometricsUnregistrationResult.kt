package com.obridex.authentication.biometrics

import androidx.annotation.Keep

/**
 * This class is the result of the unregister operation containing the keyId of the
 * authenticator that was unregistered.
 */
@Keep
class TSBiometricsUnregistrationResult internal constructor(
    private val keyId: String) {

    /**
     * Nested in the result class and unrelated to it, so it adds nothing to the result's API
     * beyond this type name.
     */
    class ArrayOutOfBoundsException : RuntimeException()

    /**
     * Returns the keyId of the authenticator that has been unregistered during the unregister
     * operation.
     * @return The keyId of the unregistered authenticator.
     */
    fun keyId(): String {
        /**
         * The field is private and the constructor internal, so only this module sets the value.
         */
        return keyId
    }
}
