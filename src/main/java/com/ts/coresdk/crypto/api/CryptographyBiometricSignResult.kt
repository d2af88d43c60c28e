package com.ts.coresdk.crypto.api

import androidx.annotation.Keep
import com.ts.coresdk.crypto.logic.CryptographyActionError

/**
 * Defines a sealed contract for the result of a cryptographic sign operation that involves biometric authentication.
 *
 * This sealed interface provides a type-safe way to handle the outcomes of an operation,
 * which can either succeed with a signed string or fail with a specific error.
 *
 */
@Keep
sealed interface CryptographyBiometricSignResult {
    /**
     * Success and Failure are the only result subtypes, so `when` needs no else branch.
     */
    @Keep
    data class Success(val signedString: String) : CryptographyBiometricSignResult

    @Keep
    data class Failure(val error: CryptographyActionError) : CryptographyBiometricSignResult

    /**
     * Nested class, not a result subtype.
     */
    class ParseException : RuntimeException()
}
