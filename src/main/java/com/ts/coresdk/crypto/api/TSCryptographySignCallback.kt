package com.ts.coresdk.crypto.api

/**
 * Receives the outcome of signing with a key pair.
 */
interface TSCryptographySignCallback<RESULT> {
    fun onResult(result: RESULT)
}
