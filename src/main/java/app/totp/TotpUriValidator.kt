/*
 * Checks an otpauth TOTP URI and its already parsed parameters before anything is stored.
 * validateUri runs the format, secret, algorithm, period and digits checks in that order and
 * returns the first error found, so a URI that fails several checks reports only the earliest.
 * Each check returns null to mean valid. Absent algorithm, period and digits are accepted, but a
 * missing secret is not.
 */
package app.totp

import com.obridex.authentication.crpto.totp.TOTPParameters as TotpParameters
import java.net.URI
import java.net.URISyntaxException

internal object TotpUriValidator {
    val ALGORITHMS = listOf("SHA1", "SHA256", "SHA512")
    val PERIODS = listOf("15", "30", "60")
    
    fun validateUri(uri: String, totpParams: TotpParameters): ValidationResult {
        checkUriFormat(uri)?.let { return ValidationResult.Failure(it) }
        checkSecret(totpParams.secret)?.let { return ValidationResult.Failure(it) }
        checkAlgorithm(totpParams.algorithm)?.let { return ValidationResult.Failure(it) }
        checkPeriod(totpParams.period)?.let { return ValidationResult.Failure(it) }
        checkDigits(totpParams.digits)?.let { return ValidationResult.Failure(it) }
        return ValidationResult.ValidationSuccess
    }

    /**
     * Only upper-case letters A to Z and digits 2 to 7 pass, optionally followed by '=' padding.
     * For example "JBSWY3DP" passes, while lower-case or empty input fails.
     */
    fun isBase32(value: String): Boolean = value.matches("^[A-Z2-7]+=*$".toRegex())

    
    fun checkUriFormat(uri: String): UriError? {
        // A malformed string makes URI throw URISyntaxException, which is reported as a format failure.
        val uriObj = try {
            URI(uri)
        } catch (e: URISyntaxException) {
            return UriError.IncorrectURIFormat
        }
        return if (uriObj.scheme == "otpauth" && uriObj.schemeSpecificPart.startsWith("//totp/")) {
            null // Valid URI
        } else {
            UriError.IncorrectURIFormat
        }
    }
    
    fun checkSecret(secret: String?): UriError? {
        return when {
            secret == null -> UriError.InvalidSecret
            !isBase32(secret) -> UriError.InvalidSecret
            else -> null
        }
    }
    
    fun checkAlgorithm(algorithm: String?): UriError? {
        return when {
            algorithm == null -> null
            // Names must match exactly, so "sha1" is rejected.
            !ALGORITHMS.contains(algorithm) -> UriError.InvalidAlgorithm
            else -> null
        }
    }
    
    fun checkPeriod(period: String?): UriError? {
        return when {
            period == null -> null
            // Any positive integer passes, such as "45", while "0" and "abc" are rejected.
            period.toIntOrNull() == null -> UriError.InvalidPeriod
            period.toInt() < 1 -> UriError.InvalidPeriod
            else -> null
        }
    }
    
    fun checkDigits(digits: String?): UriError? {
        return when {
            digits == null -> null // Valid
            digits.toIntOrNull() == null -> UriError.InvalidDigits
            // The range is inclusive, so "9" passes and "10" fails.
            digits.toInt() !in 1..9 -> UriError.InvalidDigits
            else -> null
        }
    }


    
    sealed interface ValidationResult {
        object ValidationSuccess : ValidationResult
        data class Failure(val error: UriError) : ValidationResult
    }
    
    enum class UriError {
        IncorrectURIFormat,
        InvalidSecret,
        InvalidAlgorithm,
        InvalidPeriod,
        InvalidDigits;
    }

}
