package com.elrifen.c_business.login

import app.oidc.ContactInfo
import app.oidc.PasskeyRetryResult
import com.elrifen.d_entity.bean.BooleanPair
import com.elrifen.d_entity.bean.LoginGovEntity.LoginGovAuthMode
import com.elrifen.d_entity.bean.LoginSettingsEntity
import com.elrifen.d_entity.bean.PinStrengthResult
import com.elrifen.d_entity.bean.PinValidationResult
import sc.q_2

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
    fun loginWithAccessToken(accessToken: String, useTransmitOidc: Boolean): q_2<*>?
    fun hasNoLoginSettings(): Boolean
    fun getLoginSetupMethod(): BooleanPair?

    fun login(username: String, password: String, isBiometricsUsed: Boolean, isPinUsed: Boolean): q_2<*>
    fun refreshSettings()
    fun hasStoredSession(): Boolean
    fun getStoredCredentials(): Pair<String, String>?
    fun verifyPin(pin: String): PinValidationResult
    fun setTenant(tenantName: String)
    fun reportFailedPasskeyRegistration(failedPasskeyRegistrationInfo: PasskeyRetryResult)
    fun hasPin(): Boolean
    fun buildGovAuthUrl(loginGovAuthMode: LoginGovAuthMode): String
    fun fetchGovAuthState(): q_2<*>
    fun validatePinStrength(pin: String): PinStrengthResult
    fun getPin2(): String?
    fun setOidcContactInfo(oidcConfirmContactInfo: ContactInfo)
    fun exchangeGovAuthCode(govAuthCode: String): q_2<*>
    fun fetchUserAccount(username: String): q_2<*>
    fun setHostName(hostName: String)
    fun clearPin()
    fun isBiometricsEnrolled(): Boolean
    fun setAccountLocked(isAccountLocked: Boolean)
    fun fetchDeviceStatus(): q_2<*>
    fun getFailedPasskeyRegistrationInfo(): PasskeyRetryResult?
    fun lookupUser(username: String): q_2<*>
    fun setAccountLockedState(isAccountLocked: Boolean)
    fun checkPassword(password: String): q_2<*>
    fun resetPin()
    fun isSessionActive(): Boolean
    fun isLoggedIn(): Boolean
    fun getAccessToken(): String?
    fun getClientId(): String
    fun isMfaRequired(): Boolean
    fun setPasswordLeaked(isLeaked: Boolean)
    fun savePin(pin: String)
    fun fetchPasskeys(): q_2<*>
    fun fetchUserDetails(userName: String): q_2<*>
    fun canUseBiometricLogin(): Boolean
    fun getUsernameValue(): String?
    /** The username the login screen's "Save username" kept, empty when none. */
    fun savedUsername(): String
    fun fetchAccessTokenInfo(): q_2<*>
    fun fetchOption(option: String): q_2<*>
    fun isPinSet(): Boolean
    fun clearCredentials()
    fun isFirstLogin(): Boolean
    fun buildBaseUrl(): String
    fun setSecureMfa(isSecureMfa: Boolean)
    fun fetchUserByName(username: String): q_2<*>
    fun getRefreshToken(): String
    fun getPasskeyInfo(): ContactInfo?

    // loginpres: members the login screen's presenters call (LoginPresenterImpl, BaseLoginPresenterImpl)
    fun saveTwoFactorAuth(twoFactorAuthEntity: com.elrifen.d_entity.bean.TwoFactorAuthEntity)
    /** Registers a new passkey for the username in the journey. */
    fun registerPasskey(username: String): q_2<result.Result>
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
    fun startGetStarted(): q_2<*>
    /** Goes on with the journey once the identity is verified; its answer is the journey's next step. */
    fun startIdvFlow(): q_2<*>
}
