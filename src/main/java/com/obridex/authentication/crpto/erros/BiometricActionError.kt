/*
 * Models the failures of a biometric action as a closed set of AuthError types, each carrying a
 * message and some also a cause. Because the class is sealed, a when over BiometricActionError can
 * cover every variant without an else branch. Variants built with a Throwable override t, while
 * message-only variants keep the base default of null. The nested NullPointerException stands
 * outside this set.
 */
package com.obridex.authentication.crpto.erros

import androidx.annotation.Keep
import auth.AuthError

@Keep
sealed class BiometricActionError(
    override val errorMsg: String?,
    open val t: Throwable? = null
) : AuthError {

    /**
     * Other passes only errorMsg to the base constructor, but because it overrides t, reading t
     * still returns the cause it was built with.
     */
    @Keep
    data class Other(
        override val errorMsg: String?,
        override val t: Throwable?
    ) : BiometricActionError(errorMsg)

    @Keep
    data class ApiNotSupported(
        override val errorMsg: String?,
        override val t: Throwable?
    ) : BiometricActionError(errorMsg, t)

    @Keep
    data class InternalError(
        override val errorMsg: String?,
        override val t: Throwable?
    ) : BiometricActionError(errorMsg, t)

    @Keep
    data class LoadKeyFailed(
        override val errorMsg: String?,
        override val t: Throwable?
    ) : BiometricActionError(errorMsg, t)

    @Keep
    data class GenerateKeyFailed(
        override val errorMsg: String?,
        override val t: Throwable?
    ) : BiometricActionError(errorMsg, t)

    /**
     * This variant and the ones through NegativeButton require a non-null errorMsg, and their t is
     * always null from the base default.
     */
    @Keep
    data class UnableToProcess(
        override val errorMsg: String
    ) : BiometricActionError(errorMsg)

    @Keep
    data class TimeOut(
        override val errorMsg: String
    ) : BiometricActionError(errorMsg)

    @Keep
    data class NoSpace(
        override val errorMsg: String
    ) : BiometricActionError(errorMsg)

    @Keep
    data class Canceled(
        override val errorMsg: String
    ) : BiometricActionError(errorMsg)

    @Keep
    data class Lockout(
        override val errorMsg: String
    ) : BiometricActionError(errorMsg)

    @Keep
    data class LockoutPermanent(
        override val errorMsg: String
    ) : BiometricActionError(errorMsg)

    @Keep
    data class UserCanceled(
        override val errorMsg: String
    ) : BiometricActionError(errorMsg)

    @Keep
    data class NegativeButton(
        override val errorMsg: String
    ) : BiometricActionError(errorMsg)

    /**
     * NoMatch and UnKnown accept a null errorMsg and never carry a cause.
     */
    @Keep
    data class NoMatch(
        override val errorMsg: String?
    ) : BiometricActionError(errorMsg)

    @Keep
    data class UnKnown(
        override val errorMsg: String?
    ) : BiometricActionError(errorMsg)

    /**
     * This extends RuntimeException rather than BiometricActionError, so it is not an AuthError,
     * falls outside the sealed set and takes no message.
     */
    open class NullPointerException : RuntimeException()
}
