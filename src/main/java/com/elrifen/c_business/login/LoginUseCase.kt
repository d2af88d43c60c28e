package com.elrifen.c_business.login

import app.oidc.ContactInfo
import app.oidc.PasskeyRetryResult
import com.elrifen.d_entity.bean.BooleanPair
import com.elrifen.d_entity.bean.LoginGovEntity.LoginGovAuthMode
import com.elrifen.d_entity.bean.LoginSettingsEntity
import com.elrifen.d_entity.bean.PinStrengthResult
import com.elrifen.d_entity.bean.PinValidationResult
import io.reactivex.Single

/**
 * Login, quick-login (PIN and biometrics) settings, government-ID and passkey login steps
 * (BaseLoginUseCaseImpl, LoginUseCaseImpl).
 * saveTwoFactorAuth(TwoFactorAuthEntity) of LoginUseCaseImpl joins this type when TwoFactorAuthEntity is built.
 */
interface LoginUseCase {
    val clientConfigValue: String?
    val loginSettings: LoginSettingsEntity?

    fun isLoginBlocked(): Boolean
    fun isLoginExpired(): Boolean
    fun canResumeSession(): Boolean
    fun hasBiometricsSetUp(): Boolean
    fun setBiometricsEnabled(isEnabled: Boolean)
    fun isPinNeeded(): Boolean
    fun setPinSetupNeeded(isSetupPinNeeded: Boolean)
    fun setBiometricsSetupNeeded(isSetupBiometricsNeeded: Boolean)
    fun loginWithAccessToken(accessToken: String, useTransmitOidc: Boolean): Single<*>?
    fun hasNoLoginSettings(): Boolean
    fun getLoginSetupMethod(): BooleanPair?

    fun login(username: String, password: String, isBiometricsUsed: Boolean, isPinUsed: Boolean): Single<*>
    fun refreshSettings()
    fun hasStoredSession(): Boolean
    fun getStoredCredentials(): Pair<String, String>?
    fun verifyPin(pin: String): PinValidationResult
    fun setTenant(tenantName: String)
    fun reportFailedPasskeyRegistration(failedPasskeyRegistrationInfo: PasskeyRetryResult)
    fun hasPin(): Boolean
    fun buildGovAuthUrl(loginGovAuthMode: LoginGovAuthMode): String
    fun fetchGovAuthState(): Single<*>
    fun validatePinStrength(pin: String): PinStrengthResult
    fun getPin2(): String?
    fun setOidcContactInfo(oidcConfirmContactInfo: ContactInfo)
    fun exchangeGovAuthCode(govAuthCode: String): Single<*>
    fun fetchUserAccount(username: String): Single<*>
    fun setHostName(hostName: String)
    fun clearPin()
    fun isBiometricsEnrolled(): Boolean
    fun setAccountLocked(isAccountLocked: Boolean)
    fun fetchDeviceStatus(): Single<*>
    fun getFailedPasskeyRegistrationInfo(): PasskeyRetryResult?
    fun lookupUser(username: String): Single<*>
    fun setAccountLockedState(isAccountLocked: Boolean)
    fun checkPassword(password: String): Single<*>
    fun resetPin()
    fun isSessionActive(): Boolean
    fun isLoggedIn(): Boolean
    fun getAccessToken(): String?
    fun getClientId(): String
    fun isMfaRequired(): Boolean
    fun setPasswordLeaked(isLeaked: Boolean)
    fun savePin(pin: String)
    fun fetchPasskeys(): Single<*>
    fun fetchUserDetails(userName: String): Single<*>
    fun canUseBiometricLogin(): Boolean
    fun getUsernameValue(): String?
    /** The username the login screen's "Save username" kept, empty when none. */
    fun savedUsername(): String
    fun fetchAccessTokenInfo(): Single<*>
    fun fetchOption(option: String): Single<*>
    fun isPinSet(): Boolean
    fun clearCredentials()
    fun isFirstLogin(): Boolean
    fun buildBaseUrl(): String
    fun setSecureMfa(isSecureMfa: Boolean)
    fun fetchUserByName(username: String): Single<*>
    fun getRefreshToken(): String
    fun getPasskeyInfo(): ContactInfo?

    // loginpres: members the login screen's presenters call (LoginPresenterImpl, BaseLoginPresenterImpl)
    fun saveTwoFactorAuth(twoFactorAuthEntity: com.elrifen.d_entity.bean.TwoFactorAuthEntity)
    /** Registers a new passkey for the username in the journey. */
    fun registerPasskey(username: String): Single<result.Result>
    fun getEnvironmentLabel(): String
    fun getHelpUrl(): String
    fun getSupportUrl(): String
    fun getSupportInfo(): String
    fun getAboutInfo(): String
    fun isRegisterAllowed(): Boolean
    fun isForgotHidden(): Boolean
    fun isShowLoginAllowed(): Boolean
    fun isGovLoginEnabled(): Boolean
    fun hasPendingMessage(): Boolean
    fun setHasPendingMessage(hasPendingMessage: Boolean)
    fun setAutofillAvailable(isAvailable: Boolean)
    fun setAutofillDismissed(isDismissed: Boolean)
    fun setPinDismissed(isDismissed: Boolean)
    fun setRememberMe(isRememberMe: Boolean)
    fun isPasswordExpired(): Boolean
    fun isSuspended(): Boolean
    fun isLoggingIn(): Boolean
    fun getPassword(): String
    /** Drops the two-factor state of an earlier step. */
    fun resetTwoFactor()
    // idv: the journey's identity-verification step (the names the verify-identity presenters call).
    /** Runs the identity verification of the journey's IDV step; its answer is idv_completed, idv_failed or idv_cancelled. */
    fun startGetStarted(): Single<*>
    /** Goes on with the journey once the identity is verified; its answer is the journey's next step. */
    fun startIdvFlow(): Single<*>
}
