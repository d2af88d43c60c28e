/*
 * Outcome of the biometric handler: either a uuid with its parsed TOTP parameters, or a single
 * BiometricTOTPError.
 */
package app.totp

import com.obridex.authentication.crpto.totp.TOTPParameters as TotpParameters
import com.obridex.authentication.crpto.totp.BiometricTOTPError

sealed interface BiometricTotpResult {
    data class Success(
        val uuid: String,
        val totpParameters: TotpParameters
    ) : BiometricTotpResult

    data class Failure(val error: BiometricTOTPError) : BiometricTotpResult
}
