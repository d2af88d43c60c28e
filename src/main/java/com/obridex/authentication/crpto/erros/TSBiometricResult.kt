package com.obridex.authentication.crpto.erros

import androidx.annotation.Keep
import javax.crypto.Cipher

/**
 * Represents a biometric operation result.
 * This sealed interface is used to differentiate between a successful biometric operation and a failed
 * one.
 * It has two implementations: `Success` and `Failure`.
 */
@Keep
sealed interface TSBiometricResult {
    /**
     * Represents a successful biometric operation.
     *
     * @param cipher The [Cipher] object resulting from the biometric operation.
     */
    @Keep
    data class Success(val cipher: Cipher) : TSBiometricResult

    /**
     * Represents a failed biometric operation.
     *
     * @param error The [BiometricActionError] that occurred during the biometric operation.
     */
    @Keep
    data class Failure(val error: BiometricActionError) : TSBiometricResult

    /**
     * Unchecked exception with no message or cause. It is not a TSBiometricResult, so a `when`
     * over results never needs a branch for it.
     */
    open class ParseException : RuntimeException()
}
