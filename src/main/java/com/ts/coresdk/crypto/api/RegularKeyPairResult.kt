package com.ts.coresdk.crypto.api

import androidx.annotation.Keep
import app.signing.RegularSignKeyPair

/**
 * The result of a key pair generation operation, can be [Success] or [Error].
 */
@Keep
sealed interface RegularKeyPairResult {
    /**
     * The key pair generation was successful.
     */
    @Keep
    data class Success(val keyPair: RegularSignKeyPair) : RegularKeyPairResult

    @Keep
    data class Error(val error : CryptographyError) : RegularKeyPairResult
}
