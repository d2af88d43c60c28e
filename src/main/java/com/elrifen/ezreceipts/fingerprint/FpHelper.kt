/*
 * Decides whether fingerprint login is allowed and turns it on or off for a user. A user qualifies
 * only when the device reports fingerprint hardware with enrolled prints and that user's
 * CfmsSettings hold a matching value. Enabling gets a signing secret from FpSecretHelper using the
 * session credential, commits it with the user name to ClaimFileStore, and sets the per-user flag
 * in UserLocalDataStore. Clearing removes two ClaimFileStore entries. One shared instance lives in
 * the companion object, and getInstance returns null until initialize has run.
 */
package com.elrifen.ezreceipts.fingerprint

import android.content.SharedPreferences
import android.text.TextUtils
import androidx.activity.a
import androidx.activity.c
import androidx.activity.d
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.elrifen.c_business.repository.CfmsSettingsRepository
import com.elrifen.c_business.repository.CurrentSessionRepository
import com.elrifen.d_entity.bean.CfmsSettings
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.a_framework.util.AppUtils
import com.elrifen.ezreceipts.a_framework.util.ClaimFileStore
import com.elrifen.ezreceipts.bean.UserLocalData
import com.elrifen.ezreceipts.bean.store.UserLocalDataStore
import com.elrifen.ezreceipts.injection.Injector
import com.elrifen.framework.android.logger.LoggerFactory
import app.logging.Logger2 as Logger
import javax.inject.Inject

/**
 * The constructor is private, so instances come only from initialize.
 */
class FpHelper private constructor(private val userLocalDataStore: UserLocalDataStore) {

    @Inject
    lateinit var cfmsSettingsRepository: CfmsSettingsRepository

    @Inject
    lateinit var currentSessionRepository: CurrentSessionRepository

    /**
     * Injection fills the lateinit repositories, and Kotlin throws if they are read before this
     * has run.
     */
    init {
        Injector.inject(this)
    }

    val isFingerprintEnabledForCurrentUser: Boolean
        get() = isFingerprintEnabledForUser(EzReceiptsApp.getCurrentUserName())

    val isStoredUserCurrent: Boolean
        get() {
            // With no current user name the result is false, and no comparison happens.
            val s: String = EzReceiptsApp.getCurrentUserName() ?: return false
            return AppUtils.isEqual(
                s,
                ClaimFileStore.getInstance().getString(d.b(49, ""))
            )
        }

    private fun canUseFingerprint(str: String): Boolean {
        // Because && short-circuits, the CFMS settings lookup is skipped when the hardware check
        // fails.
        return isFingerprintHardwareReady && matchesCfmsSetting(str)
    }

    fun canUseFingerprintForCurrentUser(): Boolean {
        return canUseFingerprint(EzReceiptsApp.getCurrentUserName())
    }

    fun clearFingerprintData() {
        val edit: SharedPreferences.Editor = ClaimFileStore.getInstance().edit()
        edit.remove(d.b(-11, ""))
            .remove(d.b(69, ""))
        // Both removals are committed together through the one editor.
        ClaimFileStore.getInstance().commitEditor(edit)
        logger.info(d.b(80, ""))
    }

    /**
     * Stored data is cleared whenever isStoredUserCurrent is false, which includes the case of no
     * current user.
     */
    fun clearFingerprintIfStale() {
        if (!isStoredUserCurrent) {
            clearFingerprintData()
        }
    }

    fun enableFingerprintLogin(): Boolean {
        val signingSecretFromEuc: String? =
            FpSecretHelper.getInstance()
                .getSigningSecret(currentSessionRepository.get().credential)
        // A null or empty secret returns false, so nothing is written and the user flag stays as
        // it was.
        if (TextUtils.isEmpty(signingSecretFromEuc)) {
            return false
        }
        val edit: SharedPreferences.Editor = ClaimFileStore.getInstance().edit()
        edit.putString(
            a.b("", 117),
            currentSessionRepository.get().userName
        )
            .putString(a.b("", 6), signingSecretFromEuc)
        ClaimFileStore.getInstance().commitEditor(edit)
        // The flag is set only after the entries are committed. If the user has no UserLocalData
        // record, the flag is not set, but the method still returns true.
        setUserFingerprintEnabled(currentSessionRepository.get().userName, true)
        logger.info(a.b("", 4))
        return true
    }

    private val isFingerprintHardwareReady: Boolean
        get() {
            val fingerprintManager: FingerprintManagerCompat =
                FingerprintManagerCompat.from(EzReceiptsApp.getInstance())
            // Both checks must pass. Hardware with no enrolled fingerprints gives false.
            val b: Boolean =
                fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()
            logger.info(a.b("", -20) + b)
            return b
        }

    private fun isFingerprintEnabledForUser(str: String): Boolean {
        val isFingerprintEnabled: UserLocalData? =
            userLocalDataStore.get(str)
        // A user with no stored record counts as not enabled.
        val isFingerprintEnabled2: Boolean =
            isFingerprintEnabled != null && isFingerprintEnabled.isFingerprintEnabled
        logger.info(a.b("", 276) + isFingerprintEnabled2)
        return isFingerprintEnabled2
    }

    val hasStoredToken: Boolean
        get() {
            // Only the presence of the entry is tested, so an empty string still gives true.
            val z: Boolean =
                ClaimFileStore.getInstance()
                    .getString(a.b("", 3)) != null
            logger.info(a.b("", 184) + z)
            return z
        }

    private fun matchesCfmsSetting(str: String): Boolean {
        val settings: CfmsSettings? = cfmsSettingsRepository.getSettings(str)
        // Missing settings return false. Otherwise the setting's value is compared with the
        // expected string, ignoring case, and a null value never matches.
        if (settings == null || !c.b("", 69).equals(
                settings.getValue(c.b("", 376)),
                ignoreCase = true
            )
        ) {
            return false
        }
        return true
    }

    fun setUserFingerprintEnabled(str: String?, z: Boolean) {
        val userLocalData: UserLocalData =
            userLocalDataStore.get(str)
                    as UserLocalData? ?: return
        userLocalData.setFingerprintEnabled(z)
        userLocalDataStore.modify(userLocalData)
    }

    open class NullPointerException : RuntimeException()

    companion object {
        private val logger: Logger = LoggerFactory.getInstance().getLogger(FpHelper::class.java)
        private var instance: FpHelper? = null

        @JvmStatic
        fun getInstance(): FpHelper? {
            return instance
        }

        @JvmStatic
        fun initialize(userLocalDataStore: UserLocalDataStore) {
            try {
                // Repeated calls keep the first instance, and any later store passed in is
                // ignored.
                if (getInstance() == null) {
                    instance = FpHelper(userLocalDataStore)
                }
            } catch (unused: FpHelper.NullPointerException) {
            }
        }
    }
}
