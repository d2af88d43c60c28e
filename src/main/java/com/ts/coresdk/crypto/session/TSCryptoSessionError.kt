package com.ts.coresdk.crypto.session

import androidx.annotation.Keep

/**
 * TSCryptoSessionError.kt
 *
 * This file contains [TSCryptoSessionError] class
 * which is used to inform about any crypto session errors.
 */

/**
 * Data class representing an error that occurred during a crypto session.
 *
 * @property errorCode The error code of type [TSCryptoSessionErrorCode] indicating the type of error.
 * @property errorMessage The error message describing the error.
 * @property throwable An optional throwable representing the underlying cause of the error.
 *
 */
@Keep
data class TSCryptoSessionError(
    val errorCode: TSCryptoSessionErrorCode,
    val errorMessage: String,
    val throwable: Throwable? = null
)
