package com.ts.coresdk.crypto.api

import androidx.annotation.Keep

/**
 * Defines a sealed contract for various cryptography-related errors.
 *
 * This sealed interface provides a type-safe way to categorize and handle different error scenarios
 * that can occur during cryptographic operations. It extends `BaseCryptographyError` to ensure
 * all implementing classes can be treated as a general cryptography error.
 *
 */
@Keep
sealed interface CryptographyBiometricError : BaseCryptographyError {
    /**
     * Represents a failure to load a cryptographic key.
     *
     * @property errorMessage A descriptive message about the failure.
     * @property throwable An optional `Throwable` that caused this error.
     */
    @Keep
    data class LoadKeyFailed(
        val errorMessage: String,
        val throwable: Throwable?
    ) : CryptographyBiometricError

    /**
     * Represents a failure to generate a cryptographic key.
     *
     * @property errorMessage A descriptive message about the failure.
     * @property throwable An optional `Throwable` that caused this error.
     */
    @Keep
    data class GenerateKeyFailed(
        val errorMessage: String,
        val throwable: Throwable?
    ) : CryptographyBiometricError

    /**
     * Represents an internal error within the cryptography module.
     *
     * @property errorMessage A descriptive message about the failure.
     * @property throwable An optional `Throwable` that caused this error.
     */
    @Keep
    data class InternalError(
        val errorMessage: String,
        val throwable: Throwable?
    ) : CryptographyBiometricError

    // --- Biometric-specific errors ---

    /**
     * Represents the scenario where no biometric hardware is available on the device.
     */
    @Keep
    object BiometricErrorNoHardware : CryptographyBiometricError

    /**
     * Represents the scenario where the biometric hardware is currently unavailable.
     */
    @Keep
    object BiometricErrorHWUnavailable : CryptographyBiometricError

    /**
     * Represents the scenario where the user has not enrolled any biometrics.
     */
    @Keep
    object BiometricErrorNonEnrolled : CryptographyBiometricError

    /**
     * Represents the scenario where a security update is required.
     */
    @Keep
    object BiometricErrorSecurityUpdateRequired : CryptographyBiometricError

    /**
     * Represents an error where the biometric feature is unsupported on the device.
     */
    @Keep
    object BiometricErrorUnsupported : CryptographyBiometricError

    /**
     * Represents an error where the status of the biometric hardware is unknown.
     */
    @Keep
    object BiometricErrorStatusUnknown : CryptographyBiometricError

    /**
     * Nested exception, not a CryptographyBiometricError, so an exhaustive `when` covers only the
     * nine cases above: three data classes carrying a message and optional cause, and six
     * biometric objects. It has only a no-argument constructor, so it carries no message or cause.
     * Inside this interface an unqualified ParseException names this class rather than any library
     * type of the same name.
     */
    class ParseException : RuntimeException()
}
