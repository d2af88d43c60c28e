package com.elrifen.b_adapter.repository.login

/**
 * Where the fingerprint login is kept (FingerprintPersistentStorageImpl). The repository's names
 * (FingerprintRepositoryImpl, another version) lead to the storage's members; the storage keeps no
 * name of the fingerprint's user that it gives back.
 */
interface FingerprintPersistentStorage {
    fun hasStoredFingerprint(): Boolean
    fun isFingerprintHardwareAvailable(): Boolean
    fun canUseFingerprint(): Boolean
    fun removeFingerprint()
    fun getSavedFingerprint(): String?
    fun setFingerprintEnabled(username: String, isEnabled: Boolean)
    fun disableFingerprint(username: String)
    fun saveFingerprintToken(token: String): Boolean
    fun enableFingerprintLogin(secretToken: String, username: String): Boolean
    fun isFingerprintDialogNeeded(): Boolean
    fun setFingerprintDialogNeeded(fingerprintDialogNeeded: Boolean)
    fun storeLoginToken(fingerprintToken: String)
    fun isFingerprintEnabledFor(email: String): Boolean
    fun getFingerprintSecret(): String?

    fun isFingerprintAvailable(): Boolean = isFingerprintHardwareAvailable()
    fun isFingerprintEnabled(): Boolean = canUseFingerprint()
    fun isFingerprintLoginEnabled(): Boolean = hasStoredFingerprint()
    fun isFingerprintStored(username: String): Boolean = isFingerprintEnabledFor(username)
    fun isFingerprintSetUp(): Boolean = hasStoredFingerprint()
    fun clearFingerprintData() = removeFingerprint()
    fun getFingerprintUsername(): String? = null
    fun storeFingerprintFlag(username: String, enabled: Boolean) = setFingerprintEnabled(username, enabled)
    /** Turning the fingerprint login off removes it; turning it on takes a secret (saveFingerprintCredentials). */
    fun setFingerprintLoginEnabled(enabled: Boolean) {
        if (!enabled) removeFingerprint()
    }
    fun setFingerprintKey(alias: String) = storeLoginToken(alias)
    fun getFingerprintKeyAlias(): String? = getSavedFingerprint()
    fun hasFingerprintKey(alias: String): Boolean = getSavedFingerprint() == alias
    fun removeFingerprintKey(alias: String) = removeFingerprint()
    fun saveFingerprintCredentials(username: String, password: String) {
        enableFingerprintLogin(password, username)
    }
}
