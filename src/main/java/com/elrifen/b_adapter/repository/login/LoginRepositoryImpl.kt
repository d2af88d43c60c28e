/*
 * Puts one LoginRepository face over five injected storages and turns their LoginException
 * failures into fallback values: reads give null, false or 0L, and writes are dropped. Session
 * state goes through loginSettingsRallaDex: setup flags, contact info, passkey retry data,
 * lockout, rememberMe, the pending-OIDC flag and auto-login. Usernames, saved settings, gov
 * settings and the last login time go through loginPersistentStorage. Network calls return the
 * Single built by an API storage, or null if building it throws. Both login calls write
 * autoLoginEnabled once their Single succeeds.
 */
package com.elrifen.b_adapter.repository.login

import app.oidc.ContactInfo
import app.oidc.PasskeyRetryResult
import repository.LoginRepository
import com.elrifen.d_entity.bean.BooleanPair
import com.elrifen.d_entity.bean.GetGovLoginAuthTokenEntity
import com.elrifen.d_entity.bean.GovSettingsEntity
import com.elrifen.d_entity.bean.LoginPassword
import com.elrifen.d_entity.bean.LoginSettingsEntity
import io.reactivex.Single
import javax.inject.Inject
import storage.LoginApiStorage
import storage.LoginOptionsVolatileStorage
import storage.LoginSettingsStorage
import storage.LoginStorage
import storage.ServerInMaintenanceModeStorage

class LoginRepositoryImpl : LoginRepository {

    /**
     * Source of every network Single here except the maintenance check. Its calls run when a
     * method is called, while hooks attached with doOnSuccess run later, on success.
     */
    @Inject
    lateinit var loginApiRemoteStorage: LoginApiStorage

    /**
     * Used by most methods here. getVolatileLoginSettings and saveLoginSettings use this storage,
     * while getPersistentLoginSettings and setLoginSettings use loginPersistentStorage instead.
     */
    @Inject
    lateinit var loginSettingsRallaDex: LoginSettingsStorage

    @Inject
    lateinit var loginOptionsRallaDex: LoginOptionsVolatileStorage

    /**
     * Holds the data that the username, gov settings and last-login-time methods read and write.
     */
    @Inject
    lateinit var loginPersistentStorage: LoginStorage

    @Inject
    lateinit var serverInMaintenanceModeRemoteStorage: ServerInMaintenanceModeStorage

    /**
     * Returns null both when nothing is stored and when the storage throws LoginException, so
     * callers cannot tell the two apart.
     */
    override fun getVolatileLoginSettings(): LoginSettingsEntity? {
        return try {
            loginSettingsRallaDex.loginSettings
        } catch (exception: LoginException) {
            null
        }
    }

    /**
     * Writes to loginSettingsRallaDex only; the persistent copy is changed through
     * setLoginSettings. A LoginException leaves the old value in place and the caller gets no
     * signal.
     */
    override fun saveLoginSettings(loginSettings: LoginSettingsEntity) {
        try {
            loginSettingsRallaDex.loginSettings = loginSettings
        } catch (exception: LoginException) { }
    }

    override fun getPersistentLoginSettings(): LoginSettingsEntity? {
        return try {
            loginPersistentStorage.getLoginSettings()
        } catch (exception: LoginException) {
            null
        }
    }

    override fun getOidcConfirmContactInformation(): ContactInfo? {
        return try {
            loginSettingsRallaDex.credentials
        } catch (exception: LoginException) {
            null
        }
    }

    override fun getFailedPasskeyRegistrationInfo(): PasskeyRetryResult? {
        return try {
            loginSettingsRallaDex.sessionInfo
        } catch (exception: LoginException) {
            null
        }
    }

    /**
     * A null argument is skipped rather than stored, so a previously saved value stays. The same
     * holds for setFailedPasskeyRegistrationInfo.
     */
    override fun saveOidcConfirmContactInformation(oidcConfirmContactInformation: ContactInfo?) {
        oidcConfirmContactInformation?.let {
            loginSettingsRallaDex.credentials = it
        }
    }

    override fun setFailedPasskeyRegistrationInfo(failedPasskeyRegistrationInfo: PasskeyRetryResult?) {
        failedPasskeyRegistrationInfo?.let {
            loginSettingsRallaDex.sessionInfo = it
        }
    }

    /**
     * True only when both flags are false: (false, false) gives true and (true, false) gives
     * false. A storage failure gives false both here and in isLoginSetupPending, so the two
     * methods are complements except on failure.
     */
    override fun isLoginSetupDone(): Boolean {
        return try {
            loginSettingsRallaDex.flags.let { !it.first && !it.second }
        } catch (exception: LoginException) {
            false
        }
    }

    /**
     * True when either flag is set; for example, (false, true) gives true.
     */
    override fun isLoginSetupPending(): Boolean {
        return try {
            loginSettingsRallaDex.flags.let { it.first || it.second }
        } catch (exception: LoginException) {
            false
        }
    }

    /**
     * The try covers only obtaining the Single. A failure during its later emission reaches the
     * subscriber, not this catch.
     */
    override fun checkServerInMaintenance(): Single<Any>? {
        return try {
            serverInMaintenanceModeRemoteStorage.fetchMaintenanceStatus() as Single<Any>
        } catch (exception: LoginException) {
            null
        }
    }

    override fun getLoginOptions(): LoginPassword? {
        return try {
            loginOptionsRallaDex.get()
        } catch (exception: LoginException) {
            null
        }
    }

    override fun saveLoginOptions(loginOptions: LoginPassword) {
        try {
            loginOptionsRallaDex.saveLoginOptions(loginOptions)
        } catch (exception: LoginException) {}
    }

    /**
     * Returns null if building the request throws LoginException. Otherwise the caller gets the
     * API Single with a success hook attached.
     */
    override fun loginWithAccessToken(
        accessToken: String,
        useTransmitOidc: Boolean
    ): Single<Any>? {
        return try {
            loginApiRemoteStorage.loginWithAccessToken(accessToken, useTransmitOidc).doOnSuccess { result ->
                try {
                    // Runs only when the subscriber gets success, after this method has returned,
                    // so the outer catch does not apply. Auto-login is switched on before the
                    // persistent settings are cleared, and a LoginWithAccessTokenIOException from
                    // the first write skips the second. Any other exception thrown here reaches
                    // the subscriber as an error.
                    loginSettingsRallaDex.autoLoginEnabled = true
                    loginPersistentStorage.setLoginSettings(null)
                } catch (exception: LoginWithAccessTokenIOException) {
                }
            }
        } catch (exception: LoginException) {
            null
        }
    }

    /**
     * Same shape as loginWithAccessToken, but success turns autoLoginEnabled off and leaves the
     * persistent settings alone.
     */
    override fun login(
        loginToken: String,
        isBiometricsUsed: Boolean,
        isPinUsed: Boolean
    ): Single<Any>? {
        return try {
            loginApiRemoteStorage.login(loginToken, isBiometricsUsed, isPinUsed).doOnSuccess { result ->
                try {
                    // As in loginWithAccessToken, this runs after success. Only LoginIOException
                    // is caught here.
                    loginSettingsRallaDex.autoLoginEnabled = false
                } catch (exception: LoginIOException) {
                }
            }
        } catch (exception: LoginException) {
            null
        }
    }

    override fun clearPersistentLogin() {
        try {
            loginPersistentStorage.clear()
        } catch (exception: LoginException) {}
    }

    override fun isLoginSetupSaved(): Boolean {
        return try {
            loginPersistentStorage.isLoginSetupSaved()
        } catch (exception: LoginException) {
            false
        }
    }

    override fun isUsernameSaved(): Boolean {
        return try {
            loginPersistentStorage.isUsernameSaved()
        } catch (exception: LoginException) {
            false
        }
    }

    override fun isRememberedUser(): Boolean {
        return try {
            loginPersistentStorage.isRememberedUser()
        } catch (exception: LoginException) {
            false
        }
    }

    override fun getLastUsername(): String? {
        return try {
            loginPersistentStorage.getLastUsername()
        } catch (exception: LoginException) {
            null
        }
    }

    /**
     * Built on getLastUsername, so a missing name and a storage failure both give an empty string.
     */
    override fun getUserId(): String = getLastUsername().orEmpty()

    override fun saveLastUsername(username: String) {
        try {
            loginPersistentStorage.saveLastUsername(username)
        } catch (exception: LoginException) {}
    }

    /**
     * Returns the same pair that isLoginSetupDone and isLoginSetupPending test, or null on
     * failure.
     */
    override fun getLoginSetupMethod(): BooleanPair? {
        return try {
            loginSettingsRallaDex.flags
        } catch (exception: LoginException) {
            null
        }
    }

    override fun setLoginSetupMethod(loginSetupMethod: BooleanPair) {
        try {
            loginSettingsRallaDex.flags = loginSetupMethod
        } catch (exception: LoginException) {}
    }

    /**
     * Stored in isLockedOut, the same field isLoginBlocked reads, so passing true here makes
     * isLoginBlocked return true.
     */
    override fun setLeakedCredentials(isLeakedCredentials: Boolean) {
        try {
            loginSettingsRallaDex.isLockedOut = isLeakedCredentials
        } catch (exception: LoginException) {}
    }

    override fun isLoginBlocked(): Boolean {
        return try {
            loginSettingsRallaDex.isLockedOut
        } catch (exception: LoginException) {
            false
        }
    }

    override fun updateLastLoginTime() {
        try {
            loginPersistentStorage.updateLastLoginTime()
        } catch (exception: LoginException) {}
    }

    override fun getGovSettings(): GovSettingsEntity? {
        return try {
            loginPersistentStorage.getGovSettings()
        } catch (exception: LoginException) {
            null
        }
    }

    override fun getGovLoginAuthToken(
        getGovLoginAuthTokenEntity: GetGovLoginAuthTokenEntity
    ): Single<Any>? {
        return try {
            loginApiRemoteStorage.getGovLoginAuthToken(getGovLoginAuthTokenEntity)
        } catch (exception: LoginException) {
            null
        }
    }

    override fun requestUserSettings(username: String): Single<Any>? {
        return try {
            loginApiRemoteStorage.verifyUsername(username)
        } catch (exception: LoginException) {
            null
        }
    }

    /**
     * 0L stands both for no recorded time and for a failed read.
     */
    override fun getLastLoginTime(): Long {
        return try {
            loginPersistentStorage.getLastLoginTime()
        } catch (exception: LoginException) {
            0L
        }
    }

    /**
     * Backed by rememberMe, the field written by setPasskeyFlag.
     */
    override fun isPasskeyEnabled(): Boolean {
        return try {
            loginSettingsRallaDex.rememberMe
        } catch (exception: LoginException) {
            false
        }
    }

    override fun setPasskeyFlag(passkeyFlag: Boolean) {
        try {
            loginSettingsRallaDex.rememberMe = passkeyFlag
        } catch (exception: LoginException) {}
    }

    override fun isOidcLoginPending(): Boolean {
        return try {
            loginSettingsRallaDex.isLoginPending
        } catch (exception: LoginException) {
            false
        }
    }

    override fun setOidcLoginPending(isLoginOidcPending: Boolean) {
        try {
            loginSettingsRallaDex.isLoginPending = isLoginOidcPending
        } catch (exception: LoginException) {}
    }

    /**
     * Delegates to the API's sendVerificationCode. The result is null only if building the Single
     * throws LoginException.
     */
    override fun fetchUserDetails(username: String): Single<Any>? {
        return try {
            loginApiRemoteStorage.sendVerificationCode(username)
        } catch (exception: LoginException) {
            null
        }
    }

    /**
     * Null is passed through, not skipped. loginWithAccessToken makes this same storage call with
     * null after a successful login.
     */
    override fun setLoginSettings(loginSettings: LoginSettingsEntity?) {
        try {
            loginPersistentStorage.setLoginSettings(loginSettings)
        } catch (exception: LoginException) {}
    }

    /**
     * The wrapper methods catch only this type. Other runtime exceptions from the storages reach
     * the caller.
     */
    class LoginException : RuntimeException()

    class LoginWithAccessTokenIOException : RuntimeException()

    class LoginIOException : RuntimeException()
}
