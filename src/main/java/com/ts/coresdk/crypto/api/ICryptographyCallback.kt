package com.ts.coresdk.crypto.api

/**
 * Receives a key pair that was loaded or generated, or the error that stopped it. A load that
 * finds no key reports Success with a null key pair.
 */
interface ICryptographyCallback {
    fun onFetchKeyPair(result: KeyPairActionResult)
}
