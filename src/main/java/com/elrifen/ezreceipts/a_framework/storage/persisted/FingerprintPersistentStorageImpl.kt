/*
 * Keeps fingerprint-login state in three stores. ClaimFileStore holds an encrypted fingerprint
 * token and a saved username, UserLocalDataStore holds a per-user isFingerprintEnabled flag, and
 * Session holds whether the enable-fingerprint dialog is needed. saveFingerprintToken and
 * enableFingerprintLogin pass tokens through FingerprintController.encrypt before writing them,
 * and getFingerprintSecret obtains the secret from FingerprintController.decrypt.
 * enableFingerprintLogin stores the username and token and then sets the user's flag.
 * disableFingerprint clears the flag first and then removes the stored entries only when the saved
 * username equals the logged-in user.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import android.text.TextUtils
import androidx.activity.a
import androidx.activity.c
import androidx.activity.d
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.elrifen.b_adapter.repository.login.FingerprintPersistentStorage
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.a_framework.util.ClaimFileStore
import com.elrifen.ezreceipts.bean.UserLocalData
import com.elrifen.ezreceipts.bean.store.UserLocalDataStore
import com.elrifen.ezreceipts.comm.Session
import com.elrifen.ezreceipts.fingerprint.FingerprintAuthFailedException
import com.elrifen.ezreceipts.fingerprint.FingerprintController
import app.logging.LogManager as LoggerFactory
import app.logging.Logger2 as Logger
import locator.ServiceLocator
import javax.inject.Inject

/**
 * A FingerprintPersistentStorage implementation.
 */
class FingerprintPersistentStorageImpl @Inject constructor() : FingerprintPersistentStorage {
    private val logger: Logger = LoggerFactory.getInstance().getLogger(FingerprintPersistentStorageImpl::class.java)

    /**
     * Is the login matched?
     *
     */
    private val isLoginMatched: Boolean
        get() {
            try {
                // With no logged-in user the match is false, and ClaimFileStore is not read.
                val currentUser = EzReceiptsApp.getLogoUsername()
                if (currentUser != null) {
                    val store = ClaimFileStore.getInstance()
                    val savedUserId = store.getString(a.b(a.a().let { if (it * 5 % it != 0) d.b(75, "") else "" }, 100))
                    // currentUser is non-null here, so TextUtils.equals makes a missing saved
                    // value a mismatch.
                    return TextUtils.equals(currentUser, savedUserId)
                }
            } catch (e: ParseException) {
                // ignore
            }
            // Reached when no user is logged in or when a ParseException was caught.
            return false
        }

    /**
     * Is fingerprint enabled?
     *
     * @return true if fingerprint enabled, false otherwise.
     */
    private val isFingerprintEnabledForCurrentUser: Boolean
        get() {
            try {
                // The Elvis return treats having no logged-in user as fingerprint disabled,
                // without a UserLocalDataStore lookup.
                val currentUser: String = EzReceiptsApp.getLogoUsername() ?: return false
                return loadFingerprintEnabled(currentUser)
            } catch (e: ParseException) {
                // ignore
            }
            return false
        }

    /**
     * Checks whether fingerprint is enabled for the given user.
     *
     * @param username for which to check fingerprint enabled.
     * @return true if fingerprint enabled, false otherwise.
     */
    private fun loadFingerprintEnabled(username: String): Boolean {
        try {
            val store = ServiceLocator.get(UserLocalDataStore::class.java)
            val localData = store.get(username) as UserLocalData?
            val enabled = localData != null && localData.isFingerprintEnabled
            logger.info(d.b(6, d.a().let { if (it * 3 % it == 0) "" else d.b(22, "") }) + enabled)
            return enabled
        } catch (e: ParseException) {
            return false
        }

    }

    /**
     * Removes the stored fingerprint entries.
     *
     */
    private fun clearStoredFingerprint() {
        val store = ClaimFileStore.getInstance()
        val editor = store.edit()
        editor.remove(a.b(a.a().let { if (it * 4 % it == 0) "" else c.b("", 106) }, 2805))
        editor.remove(a.b(a.a().let { if (it * 4 % it != 0) d.b(105, "") else "" }, 3))

        // Neither removal takes effect until the editor is committed here.
        ClaimFileStore.getInstance().commitEditor(editor)
        logger.info(a.b(a.a().let { if (it * 3 % it == 0) "" else d.b(51, "") }, 164))
    }

    /**
     * Clears the stored fingerprint if it belongs to the current user.
     *
     */
    private fun clearFingerprintIfMismatch() {
        // Clears only when the saved username equals the logged-in one, so entries stored for
        // another user are kept.
        if (isLoginMatched) {
            clearStoredFingerprint()
        }
    }

    /**
     * Updates fingerprint enabled.
     *
     * @param username  for which to update fingerprint enabled.
     * @param isEnabled is fingerprint enabled for this user?
     */
    private fun updateFingerprintEnabled(username: String, isEnabled: Boolean) {
        val store = ServiceLocator.get(UserLocalDataStore::class.java)
        // The method returns silently when the user has no local record, so no flag is set for
        // unknown users.
        var localData = store.get(username) as UserLocalData? ?: return
        localData.isFingerprintEnabled = isEnabled
        // Writes the changed record back through the store.
        store.modify(localData)
    }

    /**
     * Checks if a fingerprint token has presently been saved.
     *
     */
    override fun hasStoredFingerprint(): Boolean {
        // Any non-null value counts as a stored token, including an empty string.
        return ClaimFileStore.getInstance().getString(d.b(35, d.a().let { if (it * 4 % it == 0) "" else a.b("", 83) })) != null
    }

    /**
     * Returns true if the fingerprint hardware is available.
     *
     */
    override fun isFingerprintHardwareAvailable(): Boolean {
        val context = EzReceiptsApp.getInstance()
        val fingerprintManager = FingerprintManagerCompat.from(context)
        // Both checks must pass: hardware with no enrolled fingerprint reports unavailable.
        return (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints())
    }

    /**
     * Logged in user can use fingerprint
     *
     */
    override fun canUseFingerprint(): Boolean {
        // Because && short-circuits, the saved-username comparison runs only when the user's flag
        // is on.
        return isFingerprintEnabledForCurrentUser && isLoginMatched
    }

    /**
     * Removes the fingerprint.
     */
    override fun removeFingerprint() {
        val store = ClaimFileStore.getInstance()
        val editor = store.edit()
        // Removes two entries unconditionally, unlike disableFingerprint, which first checks the
        // saved username.
        editor.remove(d.b(14, d.a().let { if (it * 4 % it == 0) "" else d.b(53, "") }))
        editor.remove(d.b(7, d.a().let { if (it * 3 % it == 0) "" else a.b("", 19) }))
        ClaimFileStore.getInstance().commitEditor(editor)
        logger.info(d.b(46, d.a().let { if (it * 4 % it == 0) "" else d.b(26, "") }))

    }

    /**
     * Returns the saved fingerprint token.
     */
    override fun getSavedFingerprint(): String? {
        val store = ClaimFileStore.getInstance()
        return store.getString(d.b(308, d.a().let { if (it * 4 % it != 0) a.b("", 10) else "" }))
    }

    /**
     * Same steps as updateFingerprintEnabled: does nothing when the user has no local record.
     */
    override fun setFingerprintEnabled(username: String, isEnabled: Boolean) {
        val store = ServiceLocator.get(UserLocalDataStore::class.java)
        var localData = store.get(username) as UserLocalData? ?: return
        localData.isFingerprintEnabled = isEnabled
        store.modify(localData)
    }

    /**
     * Disables fingerprint login for the given user.
     *
     */
    override fun disableFingerprint(username: String) {

        // The flag stays cleared even when the stored entries belong to another user and are kept.
        updateFingerprintEnabled(username, false);
        //If the stored fingerprint token belongs to the current user, clear it
        clearFingerprintIfMismatch();

    }

    override fun saveFingerprintToken(token: String): Boolean {
        val fingerprintController = FingerprintController.getInstance()
        val encodedToken = fingerprintController.encrypt(token)
        // A null or empty encryption result returns false and writes nothing.
        if (encodedToken != null && encodedToken.length > 0) {
            val store = ClaimFileStore.getInstance()
            val editor = store.edit()
            editor.putString(a.b(a.a().let { if (it * 3 % it != 0) d.b(62, "") else "" }, 2013), encodedToken)
            ClaimFileStore.getInstance().commitEditor(editor)
            return true
        }
        return false
    }

    override fun enableFingerprintLogin(secretToken: String, username: String): Boolean {
        val fingerprintController = FingerprintController.getInstance()
        val encodedToken = fingerprintController.encrypt(secretToken)
        // TextUtils.isEmpty rejects both null and empty encryption results.
        if (!TextUtils.isEmpty(encodedToken)) {
            // Username and encrypted token go through one editor and one commit, so both are
            // written before the flag is set.
            ClaimFileStore.getInstance().edit()
                .putString(a.b(a.a().let { if (it * 4 % it == 0) "" else d.b(71, "") }, 43), username)
                .putString(a.b(a.a().let { if (it * 5 % it != 0) d.b(99, "") else "" }, 1927), encodedToken)
                .also { ClaimFileStore.getInstance().commitEditor(it) }
            // If the user has no local record, the entries stay stored but no flag is set, so
            // isFingerprintEnabledFor still reports false for that user.
            updateFingerprintEnabled(username, true)
            logger.info(a.b(a.a().let { if (it * 2 % it != 0) c.b("", 45) else "" }, 348))
            return true
        }
        return false
    }

    override fun isFingerprintDialogNeeded(): Boolean {
        try {
            val session = ServiceLocator.get(Session::class.java)
            // Reads the flag from the Session obtained through ServiceLocator; a ParseException
            // yields false.
            return session.isEnableFpDialogNeeded
        } catch (e: ParseException) {
            return false
        }
    }

    override fun setFingerprintDialogNeeded(fingerprintDialogNeeded: Boolean) {
        try {
            val session = ServiceLocator.get(Session::class.java)
            // A ParseException leaves the Session flag unchanged.
            session.isEnableFpDialogNeeded = fingerprintDialogNeeded
        } catch (e: ParseException) {
        }

    }

    override fun storeLoginToken(fingerprintToken: String) {
        val store = ClaimFileStore.getInstance()
        val editor = store.edit()
        // Writes the token exactly as given, without FingerprintController.encrypt, and commits
        // immediately.
        editor.putString(d.b(332, d.a().let { if (it * 2 % it != 0) d.b(53, "") else "" }), fingerprintToken)
        ClaimFileStore.getInstance().commitEditor(editor)
    }

    override fun isFingerprintEnabledFor(email: String): Boolean {
        try {
            // Same lookup as loadFingerprintEnabled, but for any user name rather than the
            // logged-in one, and it uses the store's result without a cast.
            val store = ServiceLocator.get(UserLocalDataStore::class.java)
            val localData = store.get(email)
            val enabled: Boolean = (localData != null && localData.isFingerprintEnabled)
            logger.info(c.b(c.a().let { if (it * 5 % it == 0) "" else d.b(32, "") }, -97) + enabled)
            return enabled
        } catch (e: ParseException) {
            return false
        }
    }

    override fun getFingerprintSecret(): String? {
        var secret: String? = null
        // Returns null when decryption throws FingerprintAuthFailedException; that failure is
        // logged, not rethrown.
        try {
            val fingerprintController = FingerprintController.getInstance()
            secret = fingerprintController.decrypt()
        } catch (e: FingerprintAuthFailedException) {
            logger.error(e, true)
        }

        return secret
    }

    /**
     * Unchecked local exception that several methods here catch to fall back to false.
     */
    class ParseException : RuntimeException()
}
