package com.ts.coresdk.crypto.api

import androidx.annotation.Keep
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair

/**
 * Defines a sealed contract for the result of a biometric key pair retrieval operation.
 *
 * This sealed interface provides a type-safe way to handle the outcomes of an operation,
 * which can either succeed with a key pair or fail with a specific error.
 *
 */
@Keep
sealed interface BiometricKeyPairResult {
    /**
     * Represents a successful operation, containing the retrieved key pair.
     *
     * @property keyPair The `TSBiometricKeyPair` that was successfully retrieved.
     * @see TSBiometricKeyPair
     */
    @Keep
    data class Success(val keyPair: TSBiometricKeyPair) : BiometricKeyPairResult

    /**
     * Represents a failed operation, containing a specific error.
     *
     * @property error The `CryptographyBiometricError` that describes the reason for the failure.
     * @see CryptographyBiometricError
     */
    @Keep
    data class Error(val error: CryptographyBiometricError) : BiometricKeyPairResult

    /**
     * Nested exception, not a BiometricKeyPairResult, so a `when` over Success and Error stays
     * exhaustive. Inside this interface an unqualified IOException names this class, not
     * java.io.IOException.
     */
    class IOException : RuntimeException()
}
