/*
 * Defines the failures of the TOTP service as one sealed hierarchy, so a when over TSTOTPError can
 * list every case. Each case carries an optional message and an optional cause. Cases with no
 * detail are singleton objects with a null message, while cases with detail are data classes
 * compared by their fields.
 */
package com.obridex.authentication.crpto.totp

import androidx.annotation.Keep

/**
 * The error type for TOTP Service.
 */
@Keep
sealed class TSTOTPError(open val errorMsg: String?,open val t: Throwable?  = null) {

    /**
     * This extends RuntimeException rather than TSTOTPError, so it is not one of the sealed cases
     * and a when over TSTOTPError does not include it.
     */
    open class NullPointerException: RuntimeException()

    // SDK Error
    @Keep
    object NotRegistered : TSTOTPError(null)

    @Keep
    data class ApiNotSupported(override val errorMsg:String?,override val t: Throwable?): TSTOTPError(errorMsg,t)

    @Keep
    object IncorrectURIFormat: TSTOTPError(null)

    @Keep
    object InvalidAlgorithm: TSTOTPError(null)

    @Keep
    object InvalidDigits: TSTOTPError(null)

    @Keep
    object InvalidPeriod: TSTOTPError(null)

    @Keep
    object InvalidSecret: TSTOTPError(null)

    /**
     * This case keeps its text in its own message field and passes it up as errorMsg, since it
     * does not override errorMsg.
     */
    @Keep
    data class SDKNotInitialized(val message: String): TSTOTPError(message, null)

    @Keep
    data class InternalError(override val errorMsg:String?, override val t: Throwable?): TSTOTPError(errorMsg,t)

    /**
     * Unlike InternalError, this case requires a non-null message, though its cause may still be
     * null.
     */
    @Keep
    data class LoadKeyFailed(override val errorMsg:String, override val t: Throwable?): TSTOTPError(errorMsg,t)

    @Keep
    data class GenerateKeyFailed(override val errorMsg:String, override val t: Throwable?): TSTOTPError(errorMsg,t)

    // Biometrics Error
    @Keep
    object NativeBiometricsNotAvailable : TSTOTPError(null)

    /**
     * The biometric cases carry only a message, and their cause stays at the base default of null.
     */
    @Keep
    data class UnableToProcess(override val errorMsg: String):  TSTOTPError(errorMsg)

    @Keep
    data class TimeOut(override val errorMsg: String) :  TSTOTPError(errorMsg)

    @Keep
    data class NoSpace(override val errorMsg: String) :  TSTOTPError(errorMsg)

    @Keep
    data class Canceled(override val errorMsg: String) :  TSTOTPError(errorMsg)

    @Keep
    data class Lockout(override val errorMsg: String) :  TSTOTPError(errorMsg)

    @Keep
    data class LockoutPermanent(override val errorMsg: String) :  TSTOTPError(errorMsg)

    @Keep
    data class UserCanceled(override val errorMsg: String) :  TSTOTPError(errorMsg)

    @Keep
    data class NegativeButton(override val errorMsg: String) :  TSTOTPError(errorMsg)

    @Keep
    object BiometricsSecurityContextShouldBeFragmentActivityOrAppCompatActivity :  TSTOTPError(null)

    /**
     * Unlike the other biometric data cases, this one accepts a null message.
     */
    @Keep
    data class NoMatch(override val errorMsg: String?) :  TSTOTPError(errorMsg)

    // Any other failure, described by its message.
    @Keep
    data class DefaultError(override val errorMsg: String?) : TSTOTPError(errorMsg)
}
