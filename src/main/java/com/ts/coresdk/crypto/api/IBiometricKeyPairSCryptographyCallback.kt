package com.ts.coresdk.crypto.api

/**
 * Receives a key pair loaded for signing after biometric authentication.
 */
interface IBiometricKeyPairSCryptographyCallback {
    fun onFetchKeyPair(result: BiometricKeyPairResult)
}
