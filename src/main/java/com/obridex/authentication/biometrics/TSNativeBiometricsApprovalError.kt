/*
 * Models each way a biometric approval can fail as one subtype of a sealed hierarchy, so a `when`
 * over it can cover every case without an else branch. Each subtype passes its message, and its
 * throwable where it has one, to the base constructor. Callers can then read errorMessage and
 * throwable without matching on the subtype. The @Keep annotations stop code shrinking from
 * removing or renaming these classes.
 */
package com.obridex.authentication.biometrics

import androidx.annotation.Keep

/**
 * Because the constructor is private, only the nested subtypes below can extend this class.
 */
@Keep
sealed class TSNativeBiometricsApprovalError private constructor(val errorMessage: String?, val throwable: Throwable?) {
    @Keep
    data class SDKNotInitialized(val message: String) : TSNativeBiometricsApprovalError(message, null)
    /**
     * NetworkError, InternalError, NotRegistered and Other are the only subtypes that carry a
     * cause, and the first three set it to null when none is given.
     */
    @Keep
    data class NetworkError(val message: String, val exception: Throwable? = null) : TSNativeBiometricsApprovalError(message, exception)
    @Keep
    data class InternalError(val message: String, val exception: Throwable? = null) : TSNativeBiometricsApprovalError(message, exception)
    @Keep
    data class NotRegistered(val message: String, val exception: Throwable? = null) : TSNativeBiometricsApprovalError(message, exception)
    @Keep
    data class BiometricErrorNoHardware(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class BiometricErrorHWUnavailable(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class BiometricErrorNonEnrolled(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class BiometricErrorSecurityUpdateRequired(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class BiometricErrorUnsupported(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class BiometricErrorStatusUnknown(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class UnableToProcess(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class TimeOut(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class NoSpace(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class Canceled(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class Lockout(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class LockoutPermanent(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class UserCanceled(val message: String) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class NegativeButton(val message: String) : TSNativeBiometricsApprovalError(message, null)
    /**
     * NoMatch, UnKnown and Other accept a null message, so errorMessage can be null only for these
     * three.
     */
    @Keep
    data class NoMatch(val message: String?) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class UnKnown(val message: String?) : TSNativeBiometricsApprovalError(message, null)
    @Keep
    data class Other(val message: String?, val exception: Throwable?) :
        TSNativeBiometricsApprovalError(message, exception)

    /**
     * This is not a subtype of the sealed class, and inside this class body its simple name refers
     * to this nested type instead of the standard NullPointerException.
     */
    open class NullPointerException : RuntimeException()
}
