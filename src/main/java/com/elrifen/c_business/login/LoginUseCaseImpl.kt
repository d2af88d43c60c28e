/*
 * Runs the login flows (password, PIN, biometrics, government sign-in through an OIDC provider and
 * passkeys) by delegating to repositories and providers inherited from BaseLoginUseCaseImpl. Every
 * method that returns a Single first composes it with threadingProvider.applySchedulers(), so
 * callers get it already on the app's schedulers. The methods share state in the persistent login
 * settings: savePin and clearCredentials write them through setLoginSettings, while clearPin and
 * reloadUserSettings write them through saveLoginSettings. Other shared state lives in the
 * two-factor and temporary-user repositories, the server titles used by buildBaseUrl, the injected
 * PIN retry counter and flags kept in PreferenceStore.
 */
package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.GetGovLoginAuthTokenEntity
import com.elrifen.d_entity.bean.LoginGovEntity.LoginGovAuthMode
import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.LoginSettingsEntity
import result.Result
import com.elrifen.d_entity.bean.LoginPassword
import com.elrifen.d_entity.bean.PinStrengthResult
import com.elrifen.d_entity.bean.PinValidationResult
import com.elrifen.d_entity.bean.TempUserEntity
import com.elrifen.d_entity.bean.TwoFaAuthWrapper
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import javax.inject.Inject
import app.oidc.ContactInfo
import app.oidc.PasskeyRetryResult
import app.helpers.PkceGenerator
import app.repository.CounterHolder
import io.reactivex.Single
import java.util.Locale

open class LoginUseCaseImpl : BaseLoginUseCaseImpl(), LoginUseCase {
    /**
     * Lowercases the name, then removes both fixed fragments wherever they occur. For example,
     * "ApiGatewayQa.benefits.example" gives "qa", while "apigateway.benefits.example" or an empty
     * name leaves nothing and falls back to "prod".
     */
    private fun parseHostEnvironment(hostName: String): String {
        val env = hostName.lowercase(Locale.US)
            .replace("apigateway", "")
            .replace(".benefits.example", "")
        return env.ifEmpty { "prod" } 
    }

    /**
     * Lowercases the name, so "Alpha" gives "alpha"; an empty tenant (unset subtitle) becomes
     * "stage".
     */
    private fun normalizeTenantName(tenantName: String): String {
        val normalized = tenantName.lowercase(Locale.US) 
        return normalized.ifEmpty { "stage" } 
    }

    /**
     * Sends the credentials and, on success, updates two-factor state from the returned
     * ClaimFormData. An account takes precedence over a contact: it resets two-factor data and
     * clears settings kept for a different user. A contact alone becomes the main two-factor
     * entry. The casts assume every emission is a Result carrying ClaimFormData, and only
     * ProfileDataException is caught inside the callback.
     */
    private fun getV5PostUserProfileData(
        username: String,
        password: String,
        isBiometricsUsed: Boolean,
        isPinUsed: Boolean,
    ): Single<*> {
        // Username and password are joined with a single colon to form the token passed to
        // loginRepository.login.
        val authToken = "$username:$password"
        return (handleLoginResult(
            loginRepository.login(authToken, isBiometricsUsed, isPinUsed)!!
                .compose(threadingProvider.applySchedulers())
        ) as Single<Any>).doOnSuccess { loginResponse ->
            try {
                if ((loginResponse as Result).isSuccess && (loginResponse.data as ClaimFormData).account != null) {
                    twoFaAuthRepository.reset()
                    clearSettingsForOtherUser((loginResponse.data as ClaimFormData).account!!.username)
                } else if (loginResponse.isSuccess && (loginResponse.data as ClaimFormData).contact != null) {
                    twoFaAuthRepository.setTwoFaAuth(
                        TwoFaAuthWrapper(
                            mainTwoFaAuth = (loginResponse.data as ClaimFormData).contact!!,
                            backupAuth = null,
                            secondaryAuth = null
                        )
                    )
                }
            } catch (e: ProfileDataException) {
            }
        }
    }
    
    /**
     * Falls back to a default LoginSettingsEntity when nothing is stored. A ParseException stops
     * the sequence and is swallowed, so the pin-setup flag is then left unchanged.
     */
    private fun reloadUserSettings() {
        try {
            val settings = loginRepository.getPersistentLoginSettings() ?: LoginSettingsEntity()
            saveLoginSettings(settings)
            setPinSetupNeeded(false)
        } catch (e: ParseException) {
        }
    }

    /**
     * These side effects run when login is called, before the returned Single is subscribed.
     * Resetting two-factor state first keeps a contact from an earlier attempt from surviving into
     * this one.
     */
    override fun login(username: String, password: String, isBiometricsUsed: Boolean, isPinUsed: Boolean): Single<*> {
        twoFaAuthRepository.reset()
        loginRepository.saveLoginOptions(LoginPassword(password.toCharArray()))
        tempUserRepository.saveTempUser(TempUserEntity(username, password))
        return getV5PostUserProfileData(username, password, isBiometricsUsed, isPinUsed)
    }

    override fun refreshSettings() = reloadUserSettings()

    override fun hasStoredSession(): Boolean = loginRepository.isRememberedUser()

    /**
     * Both stored char arrays must be non-empty; if either is null or empty, the result is null
     * rather than a partial pair.
     */
    override fun getStoredCredentials(): Pair<String, String>? {
        val storedUsername = loginSettings?.username
        val storedPassword = loginSettings?.password
        return if (storedUsername != null && storedUsername.isNotEmpty() &&
            storedPassword != null && storedPassword.isNotEmpty()
        ) {
            Pair(String(storedUsername), String(storedPassword))
        } else null
    }

    /**
     * Compares against the stored PIN, treating missing settings or a null PIN as an empty array.
     * Each miss increments the counter, and the third miss in a row resets it and reports too many
     * attempts. For example, with the count at 2, a wrong PIN makes it 3, the count goes back to 0
     * and PIN_TOO_MANY_ATTEMPTS is returned. A match also resets the count.
     */
    override fun verifyPin(pin: String): PinValidationResult {
        val settings = loginRepository.getPersistentLoginSettings()
        val storedPin = settings?.pin ?: CharArray(0)
        return if (String(storedPin) == pin) {
            pinRetryNumberRepository.reset()
            PinValidationResult.PIN_VALID
        } else {
            val attempts = pinRetryNumberRepository.get() + 1
            pinRetryNumberRepository.setCount(attempts)
            if (attempts >= 3) {
                pinRetryNumberRepository.reset()
                PinValidationResult.PIN_TOO_MANY_ATTEMPTS
            } else {
                PinValidationResult.PIN_NOT_MATCHING
            }
        }
    }

    /**
     * The subtitle stored here is the tenant segment that buildBaseUrl later reads.
     */
    override fun setTenant(tenantName: String) = serverRepository.setSubtitle(tenantName)

    override fun reportFailedPasskeyRegistration(failedPasskeyRegistrationInfo: PasskeyRetryResult) {
        loginRepository.setFailedPasskeyRegistrationInfo(failedPasskeyRegistrationInfo)
    }

    override fun hasPin(): Boolean {
        val settings = loginRepository.getPersistentLoginSettings()
        return settings?.pin?.isNotEmpty() == true
    }

    /**
     * The gov settings must exist, because the !! throws otherwise; isGovLoginEnabled checks the
     * same settings without throwing. Each call draws a fresh challenge, state and nonce from
     * PkceGenerator. Parameters are joined in map order with their values inserted as given, so
     * the values must already be URL-safe.
     */
    override fun buildGovAuthUrl(loginGovAuthMode: LoginGovAuthMode): String {
        val govSettings = loginRepository.getGovSettings()!!
        val authEndpoint = govSettings.authorizeEndpoint
        val queryParams = mapOf(
            "acr_values" to loginGovAuthMode.acr,
            "client_id" to govSettings.clientId,
            "redirect_uri" to govSettings.redirectUri,
            "response_type" to "code",
            "scope" to loginGovAuthMode.scope,
            "code_challenge" to PkceGenerator.newCodeChallenge(),
            "code_challenge_method" to "S256",
            "state" to PkceGenerator.generateState(),
            "nonce" to PkceGenerator.refreshState(),
            "prompt" to "select_account"
        )
        val queryString = queryParams.map { (key, value) -> "$key=$value" }.joinToString("&")
        return "$authEndpoint?$queryString"
    }

    override fun fetchGovAuthState(): Single<*> = oidcProvider.startJourney(loginRepository.getUserId())
        .compose(threadingProvider.applySchedulers())

    // Rejects PINs that do not have 6 digits, have fewer than 4 distinct digits,
    // or contain a run of more than 3 ascending or descending consecutive digits.
    override fun validatePinStrength(pin: String): PinStrengthResult {
        val pinDigits = pin.toList()
        // lastDigit starts at the first digit, so the first pass of the run check compares that
        // digit with itself and resets both counters to 1. digitToInt accepts only digit
        // characters, and this line runs before the length check.
        var lastDigit = if (pinDigits.isNotEmpty()) pinDigits.first().digitToInt() else -1
        var consecutiveAscending = 1
        var consecutiveDescending = 1
        // Branches are tried in order, so the run counters change only for six-digit PINs with at
        // least four distinct digits.
        return when {
            pin.length != 6 -> PinStrengthResult.INVALID_NUMBER_OF_DIGITS

            pinDigits.distinct().size < 4 -> PinStrengthResult.INVALID_NUMBER_OF_DISTINCT_NUMBERS

            // A counter above 3 means four digits in a row, and any stops at the first one. For
            // example, "123490" reaches ascending 4 at the "4" and is rejected. "123590" peaks at
            // 3 and passes.
            pinDigits.any {
                if (lastDigit == it.digitToInt() - 1) {
                    consecutiveAscending += 1
                    consecutiveDescending = 1
                } else if (lastDigit == it.digitToInt() + 1) {
                    consecutiveAscending = 1
                    consecutiveDescending += 1
                } else {
                    consecutiveAscending = 1
                    consecutiveDescending = 1
                }
                lastDigit = it.digitToInt()
                consecutiveAscending > 3 || consecutiveDescending > 3
            } -> PinStrengthResult.TOO_MANY_SEQUENTIAL_NUMBERS

            else -> PinStrengthResult.VALID_PIN
        }
    }

    /**
     * Returns null only on ParseException. When the stored or default pin is null, the !! throws
     * NullPointerException instead.
     */
    override fun getPin2(): String? = try {
        String((loginRepository.getPersistentLoginSettings() ?: LoginSettingsEntity()).pin!!)
    } catch (e: ParseException) {
        null
    }

    override fun setOidcContactInfo(oidcConfirmContactInfo: ContactInfo) {
        loginRepository.saveOidcConfirmContactInformation(oidcConfirmContactInfo)
    }

    /**
     * The verifier and nonce are read from PkceGenerator at call time, not passed in, so they come
     * from whatever state the generator holds then.
     */
    override fun exchangeGovAuthCode(govAuthCode: String): Single<*> {
        val authTokenEntity = GetGovLoginAuthTokenEntity(
            code = govAuthCode,
            codeVerifier = PkceGenerator.codeVerifier,
            nonce = PkceGenerator.state,
            grantType = "authorization_code"
        )
        return loginRepository.getGovLoginAuthToken(authTokenEntity)!!.compose(threadingProvider.applySchedulers())
    }

    /**
     * Replaces the whole wrapper, which drops any backup or secondary entry.
     */
    override fun saveTwoFactorAuth(twoFactorAuthEntity: TwoFactorAuthEntity) {
        twoFaAuthRepository.setTwoFaAuth(
            TwoFaAuthWrapper(
                mainTwoFaAuth = twoFactorAuthEntity,
                backupAuth = null,
                secondaryAuth = null
            )
        )
    }

    override fun fetchUserAccount(username: String): Single<*> = loginRepository.requestUserSettings(username)!!
        .compose(threadingProvider.applySchedulers())

    override fun setHostName(hostName: String) = serverRepository.setTitle(hostName)

    /**
     * Does nothing when no settings are stored. Unlike resetPin, it keeps every other field as it
     * was.
     */
    override fun clearPin() {
        loginRepository.getPersistentLoginSettings()?.let { settings ->
            settings.pin = CharArray(0) 
            saveLoginSettings(settings)
        }
    }

    /**
     * Reports the features provider's decision on whether to show biometrics UI.
     */
    override fun isBiometricsEnrolled(): Boolean = featuresAvailableProvider.shouldShowBiometricsUI()
    /**
     * Writes the same flag as setAccountLockedState; isMfaRequired reads it back.
     */
    override fun setAccountLocked(isAccountLocked: Boolean) {
        accountLockedRepository.setLocked(isAccountLocked)
    }

    override fun fetchDeviceStatus(): Single<*> = loginRepository.checkServerInMaintenance()!!
        .compose(threadingProvider.applySchedulers())
    /**
     * Consecutive wrong-PIN count used only by verifyPin. Being lateinit, it must be injected
     * before verifyPin runs.
     */
    @Inject
    lateinit var pinRetryNumberRepository: CounterHolder

    override fun getFailedPasskeyRegistrationInfo(): PasskeyRetryResult? = loginRepository.getFailedPasskeyRegistrationInfo()

    override fun lookupUser(username: String): Single<*> = loginRepository.fetchUserDetails(username)!!
        .compose(threadingProvider.applySchedulers())

    override fun setAccountLockedState(isAccountLocked: Boolean) {
        accountLockedRepository.setLocked(isAccountLocked)
    }

    override fun checkPassword(password: String): Single<*> = oidcProvider.setPassword(password)
        .compose(threadingProvider.applySchedulers())

    /**
     * Writes an empty PIN, with the username and password, through savePin, then re-reads the
     * settings and marks PIN setup as not needed. This needs a current session, as savePin does.
     */
    override fun resetPin() {
        savePin("")
        reloadUserSettings()
    }

    /**
     * False when there is no current session.
     */
    override fun isSessionActive(): Boolean = currentSessionRepository.get()?.isActive == true

    override fun isLoggedIn(): Boolean = loginRepository.isLoginSetupDone()

    override fun getAccessToken(): String? = clientConfigurationRepository.get().clientSecret

    override fun getClientId(): String = loginRepository.getGovSettings()!!.clientId

    override fun isMfaRequired(): Boolean = accountLockedRepository.isLocked()

    override fun setPasswordLeaked(isLeaked: Boolean) {
        loginRepository.setLeakedCredentials(isLeaked)
    }

    /**
     * Reads settings twice: the first read (or a fresh default) is the object written back, and
     * the second supplies the biometrics flag, which is false when nothing is stored. A current
     * session must exist, because its password is taken with !!.
     */
    override fun savePin(pin: String) {
        val currentSettings = loginRepository.getPersistentLoginSettings() ?: LoginSettingsEntity()
        val existingSettings = loginRepository.getPersistentLoginSettings()
        currentSettings.isBiometricsEnabled = existingSettings?.isBiometricsEnabled == true
        currentSettings.pin = pin.toCharArray()
        currentSettings.username = loginRepository.getUserId().toCharArray()
        currentSettings.password = currentSessionRepository.get()!!.password
        loginRepository.setLoginSettings(currentSettings)
    }

    override fun fetchPasskeys(): Single<*> {
        return oidcProvider.handleNewPasskey(loginRepository.getUserId())
            .compose(threadingProvider.applySchedulers())
    }

    override fun fetchUserDetails(userName: String): Single<*> {
        return loginRepository.fetchUserDetails(userName)!!
            .compose(threadingProvider.applySchedulers())
    }

    /**
     * All three conditions must hold; with no stored settings the result is false.
     */
    override fun canUseBiometricLogin(): Boolean = loginRepository.getPersistentLoginSettings()?.let {
            it.isBiometricsEnabled &&
                    hasBiometricsSetUp() &&
                    !isLoginExpired()
        } == true

    override fun getUsernameValue(): String? = loginRepository.getLastUsername()

    /**
     * Returns "" when no username is saved.
     */
    override fun savedUsername(): String = usernameSaveRepository.getSavedUsername().orEmpty()

    override fun fetchAccessTokenInfo(): Single<*> {
        return loginRepository.fetchUserDetails(loginRepository.getUserId())!!
            .compose(threadingProvider.applySchedulers())
    }

    override fun fetchOption(option: String): Single<*> {
        return oidcProvider.failedPasskeyRegistrationContinue(option)
            .compose(threadingProvider.applySchedulers())
    }

    override fun isPinSet(): Boolean = featuresAvailableProvider.isPinAvailable()

    /**
     * Replaces the stored settings with null, which drops the PIN, saved credentials and
     * biometrics flag together.
     */
    override fun clearCredentials() {
        loginRepository.setLoginSettings(null)
    }

    // The user's first-time flag on this device (UserLocalData.firstTimeUser, which the entity
    // carries as marketingOptIn); the end of a session clears it (SessionUseCaseImpl.endSession).
    override fun isFirstLogin(): Boolean =
        userLocalDataRepository.getUserLocalData(loginRepository.getUserId())?.marketingOptIn == true

    override fun buildBaseUrl(): String {
        val baseUrlPattern = appRepository.getBaseUrl()
        if (baseUrlPattern.isNotEmpty()) {
            val environment = parseHostEnvironment(serverRepository.footer ?: "")
            val tenant = normalizeTenantName(serverRepository.subtitle ?: "")
            val hostParts = appRepository.getHostPattern().split(".")
            val domainPattern = hostParts[0] +
                    if (hostParts.size > 2) ".${hostParts[1]}.${hostParts[2]}" else ""

            return String.format(baseUrlPattern, domainPattern, environment, tenant)
        } else {
            return appRepository.getHostPattern()
        }
    }

    override fun setSecureMfa(isSecureMfa: Boolean) {
        loginRepository.setPasskeyFlag(isSecureMfa)
    }

    override fun fetchUserByName(username: String): Single<*> {
        tempUserRepository.saveTempUser(TempUserEntity(username, "")) // a journey's login in progress
        return oidcProvider.startJourney(username)
            .compose(threadingProvider.applySchedulers())
    }

    override fun getRefreshToken(): String = loginRepository.getGovSettings()!!.signInUrl

    override fun getPasskeyInfo(): ContactInfo? = loginRepository.getOidcConfirmContactInformation()

    /**
     * Exceptions caught and swallowed by getV5PostUserProfileData, reloadUserSettings and getPin2.
     */
    class ParseException : RuntimeException()
    class ProfileDataException : RuntimeException()

    // loginpres: LoginUseCase members the login screen's presenters call that had no counterpart here.
    override fun registerPasskey(username: String): Single<result.Result> =
        oidcProvider.handleNewPasskey(username).compose(threadingProvider.applySchedulers()) as Single<result.Result>

    override fun resetTwoFactor() = twoFaAuthRepository.reset()

    /**
     * Returns the raw footer, the same value buildBaseUrl parses into its environment.
     */
    override fun getEnvironmentLabel(): String = serverRepository.footer ?: ""

    override fun getHelpUrl(): String = clientConfigurationRepository.get().helpUrl ?: ""

    /**
     * Prefixes a present email with "mailto:"; a missing one gives "", while an empty one gives
     * "mailto:".
     */
    override fun getSupportUrl(): String = clientConfigurationRepository.get().supportEmail?.let { "mailto:$it" } ?: ""

    override fun getSupportInfo(): String = clientConfigurationRepository.get().supportEmail ?: ""

    override fun getAboutInfo(): String = clientConfigurationRepository.get().clientName ?: ""

    /**
     * Registration is allowed only when a registration URL is configured.
     */
    override fun isRegisterAllowed(): Boolean = clientConfigurationRepository.get().userRegistrationUrl.isNotEmpty()

    /**
     * The forgot-password link is hidden when no URL is configured.
     */
    override fun isForgotHidden(): Boolean = clientConfigurationRepository.get().forgotPasswordUrl.isEmpty()

    /**
     * This is the inverse of isSuspended, since both read isLoginBlocked.
     */
    override fun isShowLoginAllowed(): Boolean = !isLoginBlocked()

    /**
     * Null-safe check of the gov settings that buildGovAuthUrl, getClientId and getRefreshToken
     * read with !!.
     */
    override fun isGovLoginEnabled(): Boolean = loginRepository.getGovSettings()?.authorizeEndpoint?.isNotEmpty() == true

    /**
     * These flags live in the PreferenceStore singleton under the keys in the companion object.
     */
    override fun hasPendingMessage(): Boolean = app.phone.PreferenceStore.getInstance().getBoolean(KEY_PENDING_MESSAGE)

    override fun setHasPendingMessage(hasPendingMessage: Boolean) =
        app.phone.PreferenceStore.getInstance().putBoolean(KEY_PENDING_MESSAGE, hasPendingMessage)

    override fun setAutofillAvailable(isAvailable: Boolean) =
        app.phone.PreferenceStore.getInstance().putBoolean(KEY_AUTOFILL_AVAILABLE, isAvailable)

    override fun setAutofillDismissed(isDismissed: Boolean) =
        app.phone.PreferenceStore.getInstance().putBoolean(KEY_AUTOFILL_DISMISSED, isDismissed)

    override fun setPinDismissed(isDismissed: Boolean) =
        app.phone.PreferenceStore.getInstance().putBoolean(KEY_PIN_DISMISSED, isDismissed)

    // The login screen's "Save username" switch: this login keeps its username (saveCredentials).
    override fun setRememberMe(isRememberMe: Boolean) = usernameSaveRepository.setSaveUsernameEnabled(isRememberMe)

    // The set-up step (PIN or biometrics) still owed after this login sends the user to set-up.
    override fun isPasswordExpired(): Boolean = loginRepository.isLoginSetupPending()

    override fun isSuspended(): Boolean = isLoginBlocked()

    override fun isLoggingIn(): Boolean = loginRepository.isOidcLoginPending()

    // The leaked-credentials screen opens this as the page where the password is reset; empty falls
    // back to the app's own page there.
    override fun getPassword(): String = clientConfigurationRepository.get().forgotPasswordUrl

    /**
     * Preference keys shared by the getter and setters of the login-screen flags.
     */
    companion object {
        private const val KEY_PENDING_MESSAGE = "hasPendingLoginMessage"
        private const val KEY_AUTOFILL_AVAILABLE = "isAutofillAvailable"
        private const val KEY_AUTOFILL_DISMISSED = "isAutofillDismissed"
        private const val KEY_PIN_DISMISSED = "isPinDismissed"
    }

    // idv
    override fun startGetStarted(): Single<*> = oidcProvider.startIdentityVerification()
        .compose(threadingProvider.applySchedulers())

    /**
     * Starts the provider's passkey-education confirmation step.
     */
    override fun startIdvFlow(): Single<*> = oidcProvider.confirmPasskeyEducationForm()
        .compose(threadingProvider.applySchedulers())
}
