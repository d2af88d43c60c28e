/*
 * Checks an otpauth TOTP URI and its parsed parameters before registration, returning the first
 * failing check as a Failure or the Success singleton. The URI check runs on the raw string and
 * the others on parsed values. Only the secret is required, while an absent algorithm, period or
 * digits passes.
 */
package com.obridex.authentication.crpto.totp

import com.obridex.authentication.crpto.totp.TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults.IncorrectURIFormat
import com.obridex.authentication.crpto.totp.TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults.InvalidAlgorithm
import com.obridex.authentication.crpto.totp.TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults.InvalidDigits
import com.obridex.authentication.crpto.totp.TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults.InvalidPeriod
import com.obridex.authentication.crpto.totp.TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults.InvalidSecret
import com.obridex.authentication.crpto.totp.TSTOTPParametersValidator.TSTOTPParametersValidatorResponse.Failure
import com.obridex.authentication.crpto.totp.TSTOTPParametersValidator.TSTOTPParametersValidatorResponse.Success
import java.net.URI
import java.net.URISyntaxException

object TSTOTPParametersValidator {

    private const val TOTP_PREFIX = "otpauth://totp/"
    private const val SECRET = "secret"
    private const val ALGORITHM = "algorithm"
    private const val PERIOD = "period"
    private const val DIGITS = "digits"
    private val VALID_ALGORITHM = listOf("SHA1", "SHA256", "SHA512")
    private val VALID_PERIOD = listOf("15", "30", "60")

    /**
     * One value per check, passed to the manager's buildValidateTOTPErrorResponse on failure.
     */
    enum class TSTOTPParametersValidatorErrorResults {
        IncorrectURIFormat,
        InvalidSecret,
        InvalidAlgorithm,
        InvalidPeriod,
        InvalidDigits
    }

    sealed interface TSTOTPParametersValidatorResponse {
        data class Failure(val error: TSTOTPParametersValidatorErrorResults) : TSTOTPParametersValidatorResponse
        object Success : TSTOTPParametersValidatorResponse
    }

    /**
     * The order sets which error wins: a URI that is both badly formed and missing its secret
     * reports IncorrectURIFormat.
     */
    fun validateParameters(uriString: String, totpParams: TOTPParameters): TSTOTPParametersValidatorResponse {
        validateURIFormat(uriString)?.let { return Failure(it) }
        validateSecret(totpParams.secret)?.let { return Failure(it) }
        validatedAlgorithm(totpParams.algorithm)?.let { return Failure(it) }
        validatedPeriod(totpParams.period)?.let { return Failure(it) }
        validatedDigits(totpParams.digits)?.let { return Failure(it) }
        return Success
    }

    private fun validateSecret(secret: String?): TSTOTPParametersValidatorErrorResults? {
        // Base32 alphabet with optional trailing padding
        fun isBase32(value: String) = Regex("^[A-Z2-7]+=*$").matches(value)

        // A null secret and a non-matching one both fail. Lowercase "jbswy3dp" and an empty string
        // are rejected, since the pattern needs at least one uppercase letter or digit 2 to 7.
        secret?.let {
            if (!isBase32(it)) return InvalidSecret
        } ?: return InvalidSecret
        return null
    }


    private fun validatedDigits(digits: String?): TSTOTPParametersValidatorErrorResults? {
        // Leading zeros parse, so "06" passes as 6, while "10" and "six" fail.
        digits?.let { digitsString ->
            digitsString.toIntOrNull()?.let {
                if (it < 1 || it > 9) return InvalidDigits
            } ?: return InvalidDigits
        }
        return null
    }


    private fun validatedPeriod(period: String?): TSTOTPParametersValidatorErrorResults? {
        // Any positive integer is accepted, such as "45", while "0" and "30s" fail.
        period?.let { periodString ->
            periodString.toIntOrNull()?.let {
                if (it < 1) return InvalidPeriod
            } ?: return InvalidPeriod
        }
        return null
    }


    private fun validatedAlgorithm(algorithm: String?): TSTOTPParametersValidatorErrorResults? {
        // Matching is exact and case-sensitive, so "sha1" fails.
        algorithm?.let {
            if (!VALID_ALGORITHM.contains(it)) return InvalidAlgorithm
        }
        return null
    }


    private fun validateURIFormat(uriString: String): TSTOTPParametersValidatorErrorResults? {
        val uri = try { URI(uriString) } catch (e: URISyntaxException) { return IncorrectURIFormat }
        val startsWithTotp = uri.scheme == "otpauth" && uri.schemeSpecificPart.startsWith("//totp/")
        return if (startsWithTotp) null else IncorrectURIFormat
    }
}
