package com.ts.coresdk.crypto.session

/**
 * Receives the outcome of starting a [CryptoSession]: the server's decrypted answer, or the error.
 */
interface TSCryptoSessionCallback<T> {
    fun onSuccess(result: T)

    fun onError(error: TSCryptoSessionError)
}
