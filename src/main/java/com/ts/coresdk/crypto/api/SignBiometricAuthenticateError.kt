/*
 * Models the failure outcomes as a closed set of data classes under one sealed root, each carrying
 * a message; callers branch on the subtype, and @Keep keeps these names through code shrinking.
 */
package com.ts.coresdk.crypto.api

import androidx.annotation.Keep

@Keep
sealed class SignBiometricAuthenticateError(open val errorMsg: String?) {

    @Keep
    data class UnableToProcess(override val errorMsg: String) : SignBiometricAuthenticateError(errorMsg)

    @Keep
    data class TimeOut(override val errorMsg: String) : SignBiometricAuthenticateError(errorMsg)

    @Keep
    data class NoSpace(override val errorMsg: String) : SignBiometricAuthenticateError(errorMsg)

    @Keep
    data class Canceled(override val errorMsg: String) : SignBiometricAuthenticateError(errorMsg)

    @Keep
    data class Lockout(override val errorMsg: String) : SignBiometricAuthenticateError(errorMsg)

    @Keep
    data class LockoutPermanent(override val errorMsg: String) : SignBiometricAuthenticateError(errorMsg)

    @Keep
    data class UserCanceled(override val errorMsg: String) : SignBiometricAuthenticateError(errorMsg)

    @Keep
    data class NegativeButton(override val errorMsg: String) : SignBiometricAuthenticateError(errorMsg)

    /**
     * NoMatch, UnKnown and Other keep the nullable String, so their message may be null.
     */
    @Keep
    data class NoMatch(override val errorMsg: String?) : SignBiometricAuthenticateError(errorMsg)

    @Keep
    data class UnKnown(override val errorMsg: String?) : SignBiometricAuthenticateError(errorMsg)

    /**
     * Other additionally holds an optional Throwable.
     */
    @Keep
    data class Other(override val errorMsg: String?, val t: Throwable?) :
        SignBiometricAuthenticateError(errorMsg)
}
