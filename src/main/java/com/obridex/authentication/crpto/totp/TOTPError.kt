package com.obridex.authentication.crpto.totp

import androidx.annotation.Keep

/**
 *
 * [ApiNotSupported]
 *      The API is not supported on this device
 *
 * [LoadKeyFailed]
 *      Loading the key has failed
 *
 * [GenerateKeyFailed]
 *      The key generation process has been attempted but it has failed
 *
 * [IncorrectURIFormat]
 *      The given URI format does not follow the standard
 *
 * [NotRegistered]
 *      The totp registration has not been done correctly
 *
 * [InvalidSecret]
 *      The secret provided is not valid
 *
 * [InvalidAlgorithm]
 *      The algorithm provided is not supported
 *
 * [InvalidPeriod]
 *      The period provided is not supported
 *
 * [InvalidDigits]
 *      The number of digits provided is not valid
 *
 * [Internal]
 *      An unexpected internal error occurred
 *
 */

sealed interface TOTPError {
    @Keep
    object ApiNotSupported : TOTPError

    /**
     * Both key failures carry a message and an optional cause, which is null when no throwable was
     * involved.
     */
    @Keep
    data class LoadKeyFailed(val errorMsg: String, val t: Throwable?) : TOTPError

    @Keep
    data class GenerateKeyFailed(val errorMsg: String, val t: Throwable?) : TOTPError

    class IOException : RuntimeException()

    @Keep
    object IncorrectURIFormat : TOTPError

    @Keep
    object NotRegistered : TOTPError

    @Keep
    object InvalidSecret : TOTPError

    @Keep
    object InvalidAlgorithm : TOTPError

    @Keep
    object InvalidPeriod : TOTPError

    @Keep
    object InvalidDigits : TOTPError

    @Keep
    object Internal : TOTPError
}
