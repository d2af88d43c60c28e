package com.ts.coresdk.crypto.api

/**
 * Receives a key pair loaded for signing without user authentication.
 */
interface IKeyPairSCryptographyCallback {
    fun onFetchKeyPair(result: RegularKeyPairResult)
}
