package com.ts.coresdk.crypto.api

/**
 * Sign callback of a key pair that is unlocked by biometric authentication; it also gives the
 * texts of the biometric prompt shown before signing.
 */
interface ICryptographyBiometricSignCallback : TSCryptographySignCallback<CryptographyBiometricSignResult> {
    fun getKeyPairSignBiometricPromptTexts(): KeyPairSignBiometricPromptTexts
}
