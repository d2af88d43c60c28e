/*
 * Bundles a registered key's id, its public key and type as strings, and optional attestation
 * bytes.
 */
package com.obridex.authentication.biometrics

import androidx.annotation.Keep

@Keep
class TSBiometricsRegistrationResult(
    private val keyId: String,
    private val publicKey: String,
    private val keyType: String,
    private val attestationData: ByteArray?) {
    /**
     * May be null, and it returns the stored array itself, so changes made by a caller show up
     * here.
     */
    fun attestationData(): ByteArray? {
        return attestationData
    }

    fun keyId(): String {
        return keyId
    }

    fun keyType(): String {
        return keyType
    }

    fun publicKey(): String {
        return publicKey
    }

    internal class Exception constructor(
    ) : RuntimeException()
}
