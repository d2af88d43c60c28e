package com.obridex.authentication.biometrics

import androidx.annotation.Keep

/** 
 * Defines errors of biometrics authentication.
 */
@Keep
sealed class TSBiometricsAuthError(val eM: String?, val tw: Throwable?) {

    /**
     * The SDK was not initialized before the operation was requested.
     */
    @Keep
    data class SDKNotInitialized(val message: String) : TSBiometricsAuthError(message, null)

    /**
     * If TSBiometricAuth either didn't get network response or received one with error.
     */
    @Keep
    data class NetworkError(val message: String, val t: Throwable? = null) : TSBiometricsAuthError(message, t)

    /**
     * If TSBiometricAuth encountered an internal error.
     */
    @Keep
    data class InternalError(val message: String, val t: Throwable? = null) : TSBiometricsAuthError(message, t)

    /**
     * If TSBiometricAuth is executing a operation which requires a registered biometrics user, and it is called when a user that is not biometric is currently registered.
     */
    @Keep
    data class NOT_REGISTERED(val message: String, val t: Throwable? = null) : TSBiometricsAuthError(message, t)

    /**
     * No biometrics authentication hardware is available / supported.
     */
    @Keep
    data class BiometricErrorNoHardware(val errorMessage: String) : TSBiometricsAuthError(errorMessage, null)

    /**
     * The biometrics authentication hardware is currently unavailable.
     */
    @Keep
    data class BiometricErrorHWUnavailable(val errorMessage: String) : TSBiometricsAuthError(errorMessage, null)

    /**
     * The authentication hardware is available but no biometrics have been enrolled.
     */
    @Keep
    data class BiometricErrorNonEnrolled(val errorMessage: String) : TSBiometricsAuthError(errorMessage, null)

    /**
     * A security vulnerability has been discovered that requires a Security Update.
     */
    @Keep
    data class BiometricErrorSecurityUpdateRequired(val errorMessage: String) : TSBiometricsAuthError(errorMessage, null)

    /**
     * An unsupported version was detected.
     */
    @Keep
    data class BiometricErrorUnsupported(val errorMessage: String) : TSBiometricsAuthError(errorMessage, null)

    /**
     * Unknown. The biometrics status could not be determined.
     */
    @Keep
    data class BiometricErrorStatusUnknown(val errorMessage: String) : TSBiometricsAuthError(errorMessage, null)

    /**
     * Unable to process the request.
     */
    @Keep
    data class UnableToProcess(val errorMsg: String) : TSBiometricsAuthError(errorMsg, null)

    /**
     * The operation timed out.
     */
    @Keep
    data class TimeOut(val errorMsg: String) : TSBiometricsAuthError(errorMsg, null)

    /**
     * Not enough storage space to complete the operation.
     */
    @Keep
    data class NoSpace(val errorMsg: String) : TSBiometricsAuthError(errorMsg, null)

    /**
     * The operation was canceled.
     */
    @Keep
    data class Canceled(val errorMsg: String) : TSBiometricsAuthError(errorMsg, null)

    /**
     * Operation stopped because of too many unsuccessful attempts.
     */
    @Keep
    data class Lockout(val errorMsg: String) : TSBiometricsAuthError(errorMsg, null)

    /**
     * Operation locked out permanently.
     */
    @Keep
    data class LockoutPermanent(val errorMsg: String) : TSBiometricsAuthError(errorMsg, null)

    /**
     * The user canceled the operation.
     */
    @Keep
    data class UserCanceled(val errorMsg: String) : TSBiometricsAuthError(errorMsg, null)

    /**
     * The user tapped the fallback button (such as Enter Password) in the authentication dialog.
     */
    @Keep
    data class NegativeButton(val errorMsg: String) : TSBiometricsAuthError(errorMsg, null)

    /**
     * No biometrics of this user can be recognized.
     */
    @Keep
    data class NoMatch(val errorMsg: String?) : TSBiometricsAuthError(errorMsg, null)

    /**
     * Both the message and the cause may be null here; the base class always receives a null
     * cause, so tw is null for every UnKnown.
     */
    @Keep
    data class UnKnown(val errorMsg: String?) : TSBiometricsAuthError(errorMsg, null)

    /**
     * This nested class extends RuntimeException, not TSBiometricsAuthError, so it is not one of
     * the sealed error cases and a when over TSBiometricsAuthError does not need a branch for it.
     * Within this class body the simple name NullPointerException refers to this class rather than
     * the Kotlin one.
     */
    open class NullPointerException : RuntimeException()

    /**
     * The catch-all case that keeps a cause. Both the message and the Throwable are nullable and
     * are passed unchanged as eM and tw. Unlike NetworkError and InternalError, the cause has no
     * default, so callers must pass it, even if only as null.
     */
    @Keep
    data class Other(val errorMsg: String?, val t: Throwable?) : TSBiometricsAuthError(errorMsg, t)
}
