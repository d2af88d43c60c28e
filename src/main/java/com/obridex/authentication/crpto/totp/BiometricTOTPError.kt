/*
 * Models biometric TOTP failures as a closed set of cases. Argument-free objects stand for fixed
 * conditions such as an invalid secret or invalid digits. Data classes carry a message, and the
 * key load and key generation failures also hold an optional cause. Because the interface is
 * sealed, a when over it can cover every case without an else branch.
 */
package com.obridex.authentication.crpto.totp

import androidx.annotation.Keep

sealed interface BiometricTOTPError {
    /**
     * This class is nested only by name: it extends RuntimeException and is not itself a
     * BiometricTOTPError case.
     */
    open class ParseException : RuntimeException()

    @Keep
    object NativeBiometricsNotAvailable : BiometricTOTPError

    @Keep
    object ApiNotSupported : BiometricTOTPError

    @Keep
    data class LoadKeyFailed(val errorMsg: String, val t: Throwable?) : BiometricTOTPError

    @Keep
    data class GenerateKeyFailed(val errorMsg: String, val t: Throwable?) : BiometricTOTPError

    @Keep
    object IncorrectURIFormat : BiometricTOTPError

    @Keep
    object NotRegistered : BiometricTOTPError

    @Keep
    object InvalidSecret : BiometricTOTPError

    @Keep
    object InvalidAlgorithm : BiometricTOTPError

    @Keep
    object InvalidPeriod : BiometricTOTPError

    @Keep
    object InvalidDigits : BiometricTOTPError

    @Keep
    data class Internal(val errorMsg: String) : BiometricTOTPError

    @Keep
    data class UnableToProcess(val errorMsg: String) : BiometricTOTPError

    @Keep
    data class TimeOut(val errorMsg: String) : BiometricTOTPError

    @Keep
    data class NoSpace(val errorMsg: String) : BiometricTOTPError

    @Keep
    data class Canceled(val errorMsg: String) : BiometricTOTPError

    @Keep
    data class Lockout(val errorMsg: String) : BiometricTOTPError

    @Keep
    data class LockoutPermanent(val errorMsg: String) : BiometricTOTPError

    @Keep
    data class UserCanceled(val errorMsg: String) : BiometricTOTPError

    @Keep
    data class NegativeButton(val errorMsg: String) : BiometricTOTPError

    /**
     * Unlike the other message-carrying cases, the message here may be null.
     */
    @Keep
    data class NoMatch(val errorMsg: String?) : BiometricTOTPError

    @Keep
    object BiometricsSecurityContextShouldBeFragmentActivityOrAppCompactActivity : BiometricTOTPError
}
