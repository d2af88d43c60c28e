package com.obridex.authentication.biometrics

import androidx.annotation.Keep

/**
 * This class is the result of the native biometrics approve operation containing the data of the signature and keyId
 * used to sign the data.
 * @property keyId The ID of the key that was used to sign the data.
 * @property signature The computed signature of the data.
 */
@Keep
class TSNativeBiometricsApprovalResult internal constructor(
    private val keyId: String,
    private val signature: String,

) {
    /**
     * Nested here, this type does not change the result's data or accessors.
     */
    class ArrayOutOfBoundsException : RuntimeException()

    /**
     * Returns the Key Id used in the native biometrics approve operation.
     * @return The Key Id used to sign the data.
     */
    fun keyId(): String{
        /**
         * The key ID is fixed at construction and read only through this method.
         */
        return keyId
    }

    /**
     * Returns the signature of the data in the native biometrics approve operation.
     * @return The signature of the data.
     */
    fun signature(): String{
        // The signature is fixed at construction and returned as the stored String.
        return signature
    }
}
