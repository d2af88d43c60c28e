package com.ts.coresdk.crypto.api

import androidx.annotation.Keep
import com.ts.coresdk.crypto.logic.TSKeypairData

/**
 * The result of a key pair creation. Being sealed, a when over it needs no else branch.
 */
@Keep
sealed interface KeyPairResult {
    /**
     * The key pair creation was successful.
     *
     * @param keypairData The created key's data.
     */
    @Keep
    data class Success(val keypairData: TSKeypairData) :
        KeyPairResult

    /**
     * The key pair creation has failed.
     *
     * @param error The error that occurred.
     */
    @Keep
    data class Error(val error: CryptographyError) : KeyPairResult
}
