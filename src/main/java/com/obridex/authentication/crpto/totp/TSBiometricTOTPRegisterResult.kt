/*
 * Models a biometric TOTP registration outcome: success with an identifier and parameters, or a
 * typed failure.
 */
package com.obridex.authentication.crpto.totp

sealed interface TSBiometricTOTPRegisterResult
{
    data class Success(val uuid: String, val totpParameters: TOTPParameters) : TSBiometricTOTPRegisterResult

    data class Failure(val error: BiometricTOTPError) : TSBiometricTOTPRegisterResult


    class IOException : RuntimeException()
}
