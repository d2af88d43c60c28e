package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.phone.EncryptedPreferences
import app.phone.PreferenceStore
import com.elrifen.d_entity.bean.GovSettingsEntity
import com.elrifen.d_entity.bean.LoginSettingsEntity
import com.elrifen.ezreceipts.EzReceiptsApp
import com.google.gson.Gson
import storage.LoginStorage
import javax.inject.Inject

/**
 * The login state kept across runs. The saved login settings hold credentials, so they are kept as
 * JSON in the encrypted preferences under "loginPreferences" (the key UpgradeDataCleaner converts);
 * the last username is the one kept for the logo screen, "prefUsernameForLogo" of the encrypted
 * preferences (EzReceiptsApp.getLogoUsername, read by the logos' image store and the crash
 * reporter); its login time is a plain preference.
 */
class LoginPersistentStorageImpl @Inject constructor() : LoginStorage {

    override fun getLoginSettings(): LoginSettingsEntity? {
        val json = EncryptedPreferences.getInstance().getString(LOGIN_SETTINGS) ?: return null
        return Gson().fromJson(json, LoginSettingsEntity::class.java)
    }

    override fun setLoginSettings(loginSettings: LoginSettingsEntity?) {
        if (loginSettings == null) {
            EncryptedPreferences.getInstance().remove(LOGIN_SETTINGS)
        } else {
            EncryptedPreferences.getInstance().putString(LOGIN_SETTINGS, Gson().toJson(loginSettings))
        }
    }

    override fun clear() {
        EncryptedPreferences.getInstance().remove(LOGIN_SETTINGS)
        EncryptedPreferences.getInstance().remove(LAST_USERNAME)
        PreferenceStore.getInstance().remove(LAST_LOGIN_TIME)
    }

    /** A biometrics or pin login is set up when the saved settings enable one of them. */
    override fun isLoginSetupSaved(): Boolean {
        val settings = getLoginSettings() ?: return false
        return settings.isBiometricsEnabled || settings.pin.isNotEmpty()
    }

    override fun isUsernameSaved(): Boolean = !getLastUsername().isNullOrEmpty()

    /** The user is remembered when saved settings belong to the last user who logged in. */
    override fun isRememberedUser(): Boolean {
        val settings = getLoginSettings() ?: return false
        return isUsernameSaved() && String(settings.username) == getLastUsername()
    }

    override fun getLastUsername(): String? = EncryptedPreferences.getInstance().getString(LAST_USERNAME)

    /** Saving the username of a login also records when that login happened. */
    override fun saveLastUsername(username: String) {
        EncryptedPreferences.getInstance().putString(LAST_USERNAME, username)
        PreferenceStore.getInstance().putLong(LAST_LOGIN_TIME, System.currentTimeMillis())
    }

    /**
     * The government sign-in of the current run mode (its govAuth* attributes in run_modes.xml);
     * none when the run mode names no sign-in host. The endpoint paths are the sign-in service's
     * OpenID Connect paths.
     */
    override fun getGovSettings(): GovSettingsEntity? {
        val runMode = EzReceiptsApp.getInstance().serverClientAlt ?: return null
        if (runMode.govAuthHost.isEmpty()) return null
        val host = "https://" + runMode.govAuthHost
        return GovSettingsEntity("$host/openid_connect/authorize", runMode.govAuthClientId, runMode.govAuthRedirectUri,
            "$host/account", "$host/openid_connect/logout", runMode.govLoginSignInUrl)
    }

    /** 0 when no login has been recorded. */
    override fun getLastLoginTime(): Long = maxOf(PreferenceStore.getInstance().getLong(LAST_LOGIN_TIME), 0L)

    override fun updateLastLoginTime() {
        PreferenceStore.getInstance().putLong(LAST_LOGIN_TIME, System.currentTimeMillis())
    }

    companion object {
        private const val LOGIN_SETTINGS = "loginPreferences"
        private const val LAST_USERNAME = "prefUsernameForLogo"
        private const val LAST_LOGIN_TIME = "lastLoginTime"
    }
}
