package com.ts.coresdk.crypto.api

import app.signing.RegularSignKeyPair

/**
 * [ICryptographyCallback] for loading a key pair: a loaded pair goes to [keyPairFetchSuccess], a
 * failure (or a load that found no pair) to [keyPairFetchFailure].
 */
abstract class KeyPairFetchCallback : ICryptographyCallback {

    abstract fun keyPairFetchSuccess(keyPair: RegularSignKeyPair)

    abstract fun keyPairFetchFailure(error: BaseCryptographyError)

    override fun onFetchKeyPair(result: KeyPairActionResult) {
        when (result) {
            is KeyPairActionResult.Success -> {
                val keyPair = result.keyPair
                if (keyPair is RegularSignKeyPair) {
                    keyPairFetchSuccess(keyPair)
                } else {
                    keyPairFetchFailure(CryptographyError.LoadKeyFailure("No key pair was found", null))
                }
            }
            is KeyPairActionResult.Error -> keyPairFetchFailure(result.error)
        }
    }
}
