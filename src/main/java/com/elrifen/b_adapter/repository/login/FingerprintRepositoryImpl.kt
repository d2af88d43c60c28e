/*
 * Passes each fingerprint query and update to the injected persistent storage. Most calls turn the
 * nested ArrayOutOfBoundsException into a fallback: false for checks, null for names and aliases,
 * and nothing for updates. isFingerprintStored, storeFingerprintFlag, setFingerprintKey and
 * saveFingerprintCredentials have no catch, so every exception from storage reaches the caller.
 * Any other exception type also propagates from every method.
 */
package com.elrifen.b_adapter.repository.login

import com.elrifen.c_business.repository.FingerprintRepository
import javax.inject.Inject

internal class FingerprintRepositoryImpl : FingerprintRepository {

    @Inject
    lateinit var fingerprintPersistentStorage: FingerprintPersistentStorage

    override fun isFingerprintAvailable(): Boolean {
        return try {
            // A failed read reports fingerprint as unavailable rather than as an error.
            fingerprintPersistentStorage.isFingerprintAvailable()
        } catch (e: ArrayOutOfBoundsException) {
            false
        }
    }

    override fun isFingerprintEnabled(): Boolean {
        return try {
            fingerprintPersistentStorage.isFingerprintEnabled()
        } catch (e: ArrayOutOfBoundsException) {
            false
        }
    }

    override fun isFingerprintLoginEnabled(): Boolean {
        return try {
            fingerprintPersistentStorage.isFingerprintLoginEnabled()
        } catch (e: ArrayOutOfBoundsException) {
            false
        }
    }

    override fun isFingerprintStored(username: String): Boolean {
        // No catch here, so a storage failure surfaces even though the other checks fall back to
        // false.
        return fingerprintPersistentStorage.isFingerprintStored(username)
    }

    override fun isFingerprintSetUp(): Boolean {
        return try {
            fingerprintPersistentStorage.isFingerprintSetUp()
        } catch (e: ArrayOutOfBoundsException) {
            false
        }
    }

    override fun clearFingerprintData() {
        try {
            // A failure is swallowed, so the caller gets no sign that the data may remain.
            fingerprintPersistentStorage.clearFingerprintData()
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun getFingerprintUsername(): String? {
        return try {
            // A failed read also yields null, so callers cannot tell it apart from a null returned
            // by storage.
            fingerprintPersistentStorage.getFingerprintUsername()
        } catch (e: ArrayOutOfBoundsException) {
            null
        }
    }

    override fun storeFingerprintFlag(username: String, enabled: Boolean) {
        fingerprintPersistentStorage.storeFingerprintFlag(username, enabled)
    }

    override fun setFingerprintLoginEnabled(enabled: Boolean) {
        try {
            // A failed write is ignored, and the previous setting may stay in effect.
            fingerprintPersistentStorage.setFingerprintLoginEnabled(enabled)
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun setFingerprintKey(alias: String) {
        // Unlike removeFingerprintKey, storage exceptions reach the caller.
        fingerprintPersistentStorage.setFingerprintKey(alias)
    }

    override fun getFingerprintKeyAlias(): String? {
        return try {
            fingerprintPersistentStorage.getFingerprintKeyAlias()
        } catch (e: ArrayOutOfBoundsException) {
            null
        }
    }

    override fun hasFingerprintKey(alias: String): Boolean {
        return try {
            // A failed check reports the key as missing.
            fingerprintPersistentStorage.hasFingerprintKey(alias)
        } catch (e: ArrayOutOfBoundsException) {
            false
        }
    }

    override fun removeFingerprintKey(alias: String) {
        try {
            fingerprintPersistentStorage.removeFingerprintKey(alias)
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun saveFingerprintCredentials(username: String, password: String) {
        // Credentials go straight to storage without a catch.
        fingerprintPersistentStorage.saveFingerprintCredentials(username, password)
    }

    /**
     * The type that every catch block in this class names.
     */
    class ArrayOutOfBoundsException : RuntimeException()
}
