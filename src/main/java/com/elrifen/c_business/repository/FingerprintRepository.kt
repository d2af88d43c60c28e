/*
 * Declares the fingerprint-login operations callers use. FingerprintPersistentStorage gives each
 * of these names a default body over its own members, which an implementation can forward to.
 */
package com.elrifen.c_business.repository

/** The fingerprint login's repository (FingerprintRepositoryImpl over FingerprintPersistentStorage). */
interface FingerprintRepository {
    fun isFingerprintAvailable(): Boolean
    fun isFingerprintEnabled(): Boolean
    fun isFingerprintLoginEnabled(): Boolean
    fun isFingerprintStored(username: String): Boolean
    fun isFingerprintSetUp(): Boolean
    fun clearFingerprintData()
    fun getFingerprintUsername(): String?
    fun storeFingerprintFlag(username: String, enabled: Boolean)
    /**
     * Passing false removes the stored fingerprint. In the storage's default, passing true changes
     * nothing.
     */
    fun setFingerprintLoginEnabled(enabled: Boolean)
    fun setFingerprintKey(alias: String)
    fun getFingerprintKeyAlias(): String?
    fun hasFingerprintKey(alias: String): Boolean
    fun removeFingerprintKey(alias: String)
    fun saveFingerprintCredentials(username: String, password: String)
}
