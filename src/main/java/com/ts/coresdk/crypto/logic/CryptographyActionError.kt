/*
 * Sealed set of failure outcomes for cryptography actions, mirroring the biometric cases and
 * adding Other, which can also carry a cause; @Keep stops code shrinking from removing or renaming
 * the classes.
 */
package com.ts.coresdk.crypto.logic

import androidx.annotation.Keep

@Keep
sealed class CryptographyActionError(
    open val errorMsg: String?
) {
    @Keep
    data class UnableToProcess(override val errorMsg: String): CryptographyActionError(errorMsg)
    @Keep
    data class TimeOut(override val errorMsg: String): CryptographyActionError(errorMsg)
    @Keep
    data class NoSpace(override val errorMsg: String): CryptographyActionError(errorMsg)
    @Keep
    data class Canceled(override val errorMsg: String): CryptographyActionError(errorMsg)
    @Keep
    data class Lockout(override val errorMsg: String): CryptographyActionError(errorMsg)
    @Keep
    data class LockoutPermanent(override val errorMsg: String): CryptographyActionError(errorMsg)
    @Keep
    data class UserCanceled(override val errorMsg: String): CryptographyActionError(errorMsg)
    @Keep
    data class NegativeButton(override val errorMsg: String): CryptographyActionError(errorMsg)
    @Keep
    data class NoMatch(override val errorMsg: String?): CryptographyActionError(errorMsg)
    @Keep
    data class UnKnown(override val errorMsg: String?): CryptographyActionError(errorMsg)
    /**
     * Message and cause may both be null; t takes part in equals, so two Other values match only
     * when their Throwable objects are equal.
     */
    @Keep
    data class Other(override val errorMsg: String?, val t: Throwable?) : CryptographyActionError(errorMsg)

    /**
     * It extends RuntimeException rather than this sealed class, so it is not one of the outcome
     * cases.
     */
    open class ArrayOutOfBoundsException : RuntimeException()
}
