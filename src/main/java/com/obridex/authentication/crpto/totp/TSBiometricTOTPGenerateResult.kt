package com.obridex.authentication.crpto.totp

/**
 * The outcome of one code generation. Callers can branch exhaustively on Success and Failure
 * because the interface is sealed.
 */
public sealed interface TSBiometricTOTPGenerateResult {

    public open class IOException : RuntimeException()

    /**
     * Represents a successful code generation result.
     *
     * @property code The resulting code.
     */
    public data class Success(val code: String) : TSBiometricTOTPGenerateResult

    /**
     * Represents a failure during code generation.
     *
     * @property error The type of biometric TOTP error that occurred.
     */
    public data class Failure(val error: BiometricTOTPError) : TSBiometricTOTPGenerateResult
}
