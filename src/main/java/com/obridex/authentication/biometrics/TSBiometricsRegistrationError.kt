/*
 * A sealed set of registration failures in which each subtype passes its message and optional
 * cause up to the shared eM and tw fields, so callers can read them generically or match every
 * case exhaustively with when.
 */
package com.obridex.authentication.biometrics

import androidx.annotation.Keep

@Keep
sealed class TSBiometricsRegistrationError(val eM: String, val tw: Throwable?) {
    /**
     * Has no cause slot, so tw is always null.
     */
    @Keep data class SDKNotInitialized constructor(val message: String) : TSBiometricsRegistrationError(eM = message, tw = null)

    /**
     * The cause defaults to null, so a message alone is enough to build one.
     */
    @Keep data class NetworkError constructor(val message: String, val t: Throwable? = null) :
        TSBiometricsRegistrationError(eM = message, tw = t)

    @Keep data class InternalError constructor(val message: String, val t: Throwable? = null) :
        TSBiometricsRegistrationError(eM = message, tw = t)

    /**
     * Unlike the network and internal cases, the throwable must be passed explicitly, though it
     * may still be null.
     */
    @Keep data class GenerateKeyFailed constructor(
        val errorMessage: String,
        val throwable: Throwable?
    ) : TSBiometricsRegistrationError(eM = errorMessage, tw = throwable)

    /**
     * This and the biometric cases below carry only a message and always pass a null cause.
     */
    @Keep data class BiometricErrorNoHardware constructor(val errorMessage: String) :
        TSBiometricsRegistrationError(eM = errorMessage, tw = null)

    @Keep data class BiometricErrorHWUnavailable  constructor(val errorMessage: String) :
        TSBiometricsRegistrationError(eM = errorMessage, tw = null)

    @Keep data class BiometricErrorNonEnrolled  constructor(val errorMessage: String) :
        TSBiometricsRegistrationError(eM = errorMessage, tw = null)

    @Keep data class BiometricErrorSecurityUpdateRequired  constructor(val errorMessage: String) :
        TSBiometricsRegistrationError(eM = errorMessage, tw = null)

    @Keep data class BiometricErrorUnsupported  constructor(val errorMessage: String) :
        TSBiometricsRegistrationError(eM = errorMessage, tw = null)

    @Keep data class BiometricErrorStatusUnknown  constructor(val errorMessage: String) :
        TSBiometricsRegistrationError(eM = errorMessage, tw = null)

    class IOException: RuntimeException()
}
