package com.ts.coresdk.crypto.api

import app.signing.RegularSignKeyPair

/**
 * [ICryptographyCallback] for a key pair generation: the new pair goes to
 * [keyPairGenerateSuccess], a failure (or a generation that gave no pair) to
 * [keyPairGenerateFailure].
 */
abstract class KeyPairGenerateCallback : ICryptographyCallback {

    abstract fun keyPairGenerateSuccess(keyPair: RegularSignKeyPair)

    abstract fun keyPairGenerateFailure(error: BaseCryptographyError)

    override fun onFetchKeyPair(result: KeyPairActionResult) {
        when (result) {
            is KeyPairActionResult.Success -> {
                val keyPair = result.keyPair
                if (keyPair is RegularSignKeyPair) {
                    keyPairGenerateSuccess(keyPair)
                } else {
                    keyPairGenerateFailure(CryptographyError.GenerateKeyFailure("No key pair was generated", null))
                }
            }
            is KeyPairActionResult.Error -> keyPairGenerateFailure(result.error)
        }
    }
}
