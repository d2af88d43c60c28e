/*
 * Keeps login flags, settings, credentials and session data in memory on one @Singleton instance.
 * Every injected user reads and writes the same values, and nothing here persists them. Each
 * setter only assigns its backing field.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import com.elrifen.d_entity.bean.BooleanPair
import com.elrifen.d_entity.bean.LoginSettingsEntity
import javax.inject.Inject
import javax.inject.Singleton
import storage.LoginSettingsStorage
import app.oidc.ContactInfo
import app.oidc.PasskeyRetryResult

@Singleton
class LoginSettingsRallaDexImpl @Inject constructor() : LoginSettingsStorage {
    override var autoLoginEnabled = false
        get() = field
        set(autoLoginEnabled) {
            try {
                field = autoLoginEnabled
            } catch (e: StorageException) {
            }
        }

    override var isLoginPending = false
        get() = field
        set(loginPending) {
            try {
                field = loginPending
            } catch (e: StorageException) {
            }
        }

    override var isLockedOut = false
        get() = field
        set(lockedOut) {
            try {
                field = lockedOut
            } catch (e: StorageException) {
            }
        }

    /**
     * The getter returns the stored object itself, so changes a caller makes to it show up through
     * this property without a set.
     */
    override var loginSettings = LoginSettingsEntity()
        get() = field
        set(loginSettings) {
            try {
                field = loginSettings
            } catch (e: StorageException) {
            }
        }

    /**
     * Both values start false. Like the entities above and below, it is replaced as a whole on
     * set.
     */
    override var flags = BooleanPair(false, false)
        get() = field
        set(flags) {
            try {
                field = flags
            } catch (e: StorageException) {
            }
        }

    override var credentials = ContactInfo()
        get() = field
        set(credentials) {
            try {
                field = credentials
            } catch (e: StorageException) {
            }
        }

    override var sessionInfo = PasskeyRetryResult()
        get() = field
        set(sessionInfo) {
            try {
                field = sessionInfo
            } catch (e: StorageException) {
            }
        }

    /**
     * This is the only flag that starts true; the other Boolean properties start false.
     */
    override var rememberMe = true
        get() = field
        set(rememberMe) {
            try {
                field = rememberMe
            } catch (e: StorageException) {
            }
        }

    internal class StorageException : RuntimeException()
}
