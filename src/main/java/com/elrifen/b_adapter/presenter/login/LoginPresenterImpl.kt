/*
 * Drives the login screen: each view callback reads and writes the screen's viewState through the
 * bound request, asks LoginUseCase about stored credentials, PINs, biometrics, OIDC lookups,
 * passkeys and government login, and then tells the view what to show. Classic credential, PIN and
 * autofill logins go through onLogin, while OIDC, passkey and identity-verification steps run
 * RxJava chains whose step results are turned into a login response by mapToLoginResponse and
 * dispatched by handleLoginResult. Biometric and remembered-login availability is recomputed by
 * renderRememberState after most state changes. attachView binds the view and seeds the initial
 * state; calls made through request use safe calls, so they are skipped while no view is bound.
 */
package com.elrifen.b_adapter.presenter.login

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import result.ApiError
import result.Result
import com.elrifen.c_business.login.LoginUseCase
import com.elrifen.d_entity.bean.LoginGovEntity.LoginGovAuthMode
import com.elrifen.d_entity.bean.ClaimFormData as LoginResponseEntity
import com.elrifen.d_entity.bean.PinValidationResult
import com.elrifen.d_entity.bean.GovLoginAuthTokenEntity
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.d_entity.bean.oidc.OidcJsonDataEntity
import providers.FeatureFlagProvider
import app.login.LoginMapper
import app.login.LoginPresenter
import app.login.LoginStep
import app.login.LoginView
import app.oidc.ActionType
import app.oidc.OidcFailedPassword
import app.oidc.PasskeySuccessResult as PasskeySuccessfullyAuthenticated
import settings.SettingsUseCase
import io.reactivex.disposables.Disposable
import com.elrifen.c_business.login.LoginUseCase as TwoFaUseCase
import javax.inject.Inject
import com.elrifen.ezreceipts.R
import io.reactivex.Single

class LoginPresenterImpl : BaseLoginPresenterImpl<LoginView>(), LoginPresenter {

    @Inject lateinit var loginUseCase: LoginUseCase
    /**
     * Same type as loginUseCase through an import alias and injected separately; here it is only
     * used to reset two-factor state in mapToLoginResponse.
     */
    @Inject lateinit var twoFaUseCase: TwoFaUseCase
    @Inject lateinit var settingsUseCase: SettingsUseCase
    @Inject lateinit var featureFlagProvider: FeatureFlagProvider

    /**
     * Holds only the OIDC username lookup chain, kept outside addDisposable so
     * onOidcUsernameEntered can cancel a running lookup before starting another and onDestroy can
     * release it.
     */
    private var disposable: Disposable? = null

    private fun updateViewState() {
        // PIN entry is offered only when remembered login applies, no session is stored and a PIN
        // exists.
        request?.viewState?.setPinVisible(canUseRememberedLogin() && !loginUseCase.hasStoredSession() && loginUseCase.hasPin())
        if (canUseBiometric() && loginUseCase.hasStoredSession()) {
            // isMaintenance() == false means a missing view state blocks the automatic prompt, as
            // does an MFA requirement.
            if (request?.viewState?.isMaintenance() == false && !loginUseCase.isMfaRequired()) {
                request?.showBiometricPrompt()
            }
        }
        renderRememberState()
    }

    /**
     * Counterpart of showProgress, but it always refreshes the view, even when loading was already
     * off.
     */
    private fun hideProgress() {
        request?.viewState?.setLoading(false)
        request?.refreshView()
    }

    /**
     * The view is told first; stored credentials are cleared only when a stored session exists.
     * Used for lockout codes, forced password resets and the IDV logout action.
     */
    private fun showLoggedOut() {
        request?.onLoggedOut()
        if (loginUseCase.hasStoredSession()) {
            loginUseCase.clearCredentials()
        }
    }

    /**
     * OIDC password step: checks the typed password (empty when there is no view state), converts
     * the step result with mapToLoginResponse and dispatches it through handleLoginResult; a
     * thrown error is wrapped in ApiError and handled like a failed login. Loading is shown on
     * subscribe and hidden on success, error or disposal.
     */
    private fun handleExternalLogin() {
        addDisposable(
            (loginUseCase.checkPassword(request?.viewState?.getPassword() ?: "") as Single<Result>)
                .flatMap { resultEntity -> mapToLoginResponse(resultEntity) }
                .doOnSubscribe { request?.showLoading() }
                .doFinally { request?.hideLoading() }
                .subscribe(
                    { result -> handleLoginResult(result) },
                    { throwable -> handleLoginError(ApiError(throwable)) }
                )
        )
    }

    /**
     * Marks the government login as started before the IAL1 request is built; the PKCE retry in
     * onGovAuthCodeReceived sets this flag back to false and calls startIal1Login directly, so the
     * flag stays false there.
     */
    private fun startGovLogin() {
        request?.viewState?.setGovLoginStarted(true)
        startIal1Login()
    }

    /**
     * The order sets priority: a session finishes at once, then alert, then notice; only after
     * that are the OIDC, passkey-education and two-factor fields checked, with forced reset,
     * high-risk education, failed password and verification last. For example, a response carrying
     * both an alert and a two-factor entity shows only the alert. A successful response with none
     * of these set does nothing.
     */
    private fun handleLoginResult(result: Result) {
        if (result.isSuccess) {
            if ((result.data as LoginResponseEntity).getSession() != null) {
                onLoginComplete()
                return
            }
            if ((result.data as LoginResponseEntity).getAlert() != null) {
                handleAlert(result)
                return
            }
            if ((result.data as LoginResponseEntity).getNotice() != null) {
                handleNotice(result)
                return
            }
            if ((result.data as LoginResponseEntity).shouldStartOidc()) {
                request?.startOidcLogin()
            } else if ((result.data as LoginResponseEntity).shouldShowPasskeyEducation()) {
                request?.showPasskeyEducation()
            } else if ((result.data as LoginResponseEntity).getTwoFactor() != null) {
                // The two-factor entity is stored in the use case before the enrollment screen is
                // shown.
                loginUseCase.saveTwoFactorAuth((result.data as LoginResponseEntity).getTwoFactor()!!)
                request?.showTwoFactorEnrollment()
            } else {
                // A forced reset logs out (clearing any stored session) and shows the
                // expired-password screen, skipping the education and verification checks below.
                if ((result.data as LoginResponseEntity).getForceReset() == true) {
                    showLoggedOut()
                    request?.showPasswordExpired()
                    return
                }
                if ((result.data as LoginResponseEntity).shouldShowHighRiskEducation()) {
                    request?.showHighRiskEducation()
                } else if ((result.data as LoginResponseEntity).shouldShowFailedPassword()) {
                    request?.showFailedPassword()
                } else if ((result.data as LoginResponseEntity).shouldShowVerification()) {
                    request?.showVerification()
                }
            }
        } else {
            // The failure branch requires result.error to be an ApiError; the cast throws
            // otherwise.
            handleLoginError(result.error as ApiError)
        }
    }

    /**
     * Handles results of the OIDC username lookup and passkey registration: data equal to the
     * password-form action code moves to the password step, a login response entity is rewrapped
     * and dispatched through handleLoginResult, and any other successful data is ignored.
     */
    private fun handleActionResult(result: Result) {
        if (result.isSuccess) {
            if (result.data == ActionType.CredentialPasswordForm.code()) {
                // The step must be ENTER_PASS before the redraw, since for OIDC users
                // canUseBiometric and canUseRememberedLogin return false on any other step.
                request?.viewState?.setStep(LoginStep.ENTER_PASS)
                renderRememberState()
                updateViewState()
                return
            }
            if (result.data is LoginResponseEntity) {
                val response = result.data as LoginResponseEntity
                handleLoginResult(Result(response))
            }
        } else {
            handleLoginError(result.error as ApiError)
        }
    }

    /**
     * A passkey success is exchanged for a real login through loginWithAccessToken with its token
     * and true, showing the view's loading indicator meanwhile; any other result passes through
     * unchanged so the subscriber still receives it.
     */
    private fun handlePasskeyAuthentication(result: Result): Single<out Result> {
        if (result.data is PasskeySuccessfullyAuthenticated) {
            return (loginUseCase.loginWithAccessToken((result.data as PasskeySuccessfullyAuthenticated).token, true) as Single<Result>)
                .doOnSubscribe { request?.showLoading() }
                .doFinally { request?.hideLoading() }
        }
        return Single.just(result)
    }

    private fun hasEmptyCredentials(): Boolean {
        // A missing view state makes both checks false, so the method then reports the fields as
        // not empty.
        return request?.viewState?.getUsername()?.isEmpty() == true || request?.viewState?.getPassword()?.isEmpty() == true
    }

    /**
     * Resets the autofill and PIN flags so createLoginSingle reports a typed-in login, then
     * chooses the OIDC password check or the classic login.
     */
    private fun submitCredentials() {
        // The login keeps its username for the next start when "Save username" is on.
        loginUseCase.setRememberMe(request?.viewState?.isRememberMeChecked() == true)
        request?.viewState?.apply {
            setAutofillUsed(false)
            setPinUsed(false)
        }
        if (request?.viewState?.isOidcEnabled() == true) {
            handleExternalLogin()
            return
        }
        onLogin()
    }

    // Turns the OIDC step result into a login response the result handler understands
    private fun mapToLoginResponse(resultEntity: Result): Single<Result> {
        // Each recognised step payload becomes a new response entity with exactly one flag or
        // field set, which handleLoginResult then dispatches.
        if (resultEntity.isSuccess) {
            // The reset runs before any payload is examined, so it happens on every successful
            // step, recognised or not.
            twoFaUseCase.resetTwoFactor()
            if (resultEntity.data is PasskeySuccessfullyAuthenticated) {
                // A passkey success skips flag mapping and performs the token login itself; that
                // login's result is what reaches handleLoginResult.
                return (loginUseCase.loginWithAccessToken((resultEntity.data as PasskeySuccessfullyAuthenticated).token, true) as Single<Result>)
            }
            if (resultEntity.data is OidcJsonDataEntity) {
                val response = LoginResponseEntity()
                response.setOidcJsonData(true)
                return Single.just(Result(response))
            }
            // Action codes are matched by equality with the data, so these branches only fire when
            // the step returned the code value itself rather than an entity.
            if (resultEntity.data == ActionType.MobilePasskeyEducation.code()) {
                val response = LoginResponseEntity()
                response.setMobilePasskeyEducation(true)
                return Single.just(Result(response))
            }
            if (resultEntity.data is TwoFactorAuthEntity) {
                val response = LoginResponseEntity()
                response.setTwoFactor(resultEntity.data as TwoFactorAuthEntity)
                return Single.just(Result(response))
            }
            if (resultEntity.data == ActionType.HighRiskMobileEducation.code()) {
                val response = LoginResponseEntity()
                response.setHighRiskMobileEducation(true)
                return Single.just(Result(response))
            }
            if (resultEntity.data is OidcFailedPassword) {
                // The account-locked state from the payload is stored before the flag response is
                // built.
                loginUseCase.setAccountLocked((resultEntity.data as OidcFailedPassword).accountLocked)
                val response = LoginResponseEntity()
                response.setOidcFailedPassword(true)
                return Single.just(Result(response))
            }
            return Single.just(Result(resultEntity.error as ApiError))
        }
        // A failed step is rewrapped as a failure with the same ApiError, which handleLoginResult
        // passes to handleLoginError.
        return Single.just(Result(resultEntity.error as ApiError))
    }

    /**
     * Acts only when loading is explicitly false, so a nested call while loading is already on
     * neither sets nor refreshes anything; a missing view state also leaves it untouched.
     */
    private fun showProgress() {
        if (request?.viewState?.isLoading() == false) {
            request?.viewState?.setLoading(true)
            request?.refreshView()
        }
    }

    /**
     * Recomputes both quick-login options into the view state and redraws the buttons, keeping
     * them in line with the current step, PIN and error state.
     */
    private fun renderRememberState() {
        request?.viewState?.setBiometricAvailable(canUseBiometric())
        request?.viewState?.setRememberedLoginAvailable(canUseRememberedLogin())
        request?.renderButtons()
    }

    /**
     * Checks run in order: quick login must be explicitly unblocked (null counts as blocked), the
     * device must support biometrics or a device credential, and non-OIDC users pass at that
     * point. OIDC users also need the password step, a non-empty saved username equal to both the
     * settings username and the typed one, and biometrics enabled in settings; the last check then
     * demands biometric support itself, so a device with only a device credential qualifies for
     * non-OIDC users alone.
     */
    private fun canUseBiometric(): Boolean {
        if (request?.viewState?.isQuickLoginBlocked() != false) return false
        if (request?.viewState?.isBiometricSupported() != true && request?.viewState?.isDeviceCredentialSupported() != true) return false
        if (request?.viewState?.isOidcEnabled() == false) return true
        if (request?.viewState?.getStep() != LoginStep.ENTER_PASS || loginUseCase.savedUsername().isEmpty()) return false
        // A missing settings username becomes an empty string, which fails the comparisons because
        // the typed username must also equal the non-empty saved one.
        val settingsUsername = String(loginUseCase.loginSettings?.username ?: CharArray(0))
        if (settingsUsername != request?.viewState?.getUsername()) return false
        if (request?.viewState?.getUsername() != loginUseCase.savedUsername()) return false
        if (loginUseCase.loginSettings?.isBiometricsEnabled != true) return false
        return request?.viewState?.isBiometricSupported() == true
    }

    /**
     * Same gating as canUseBiometric without the device checks: non-OIDC users qualify once quick
     * login is unblocked, while OIDC users need the password step, matching usernames and a stored
     * PIN.
     */
    private fun canUseRememberedLogin(): Boolean {
        if (request?.viewState?.isQuickLoginBlocked() != false) return false
        if (request?.viewState?.isOidcEnabled() == false) return true
        if (request?.viewState?.getStep() != LoginStep.ENTER_PASS || loginUseCase.savedUsername().isEmpty()) return false
        val settingsUsername = String(loginUseCase.loginSettings?.username ?: CharArray(0))
        if (settingsUsername != request?.viewState?.getUsername()) return false
        return request?.viewState?.getUsername() == loginUseCase.savedUsername() && loginUseCase.hasPin()
    }

    private fun handleAlert(result: Result) {
        // The non-null assertion relies on callers having checked getAlert() first; the alert is
        // mapped for display into the view state before the view shows it.
        request?.viewState?.setAlert(LoginMapper.mapCustomerServiceAlert((result.data as LoginResponseEntity).getAlert()!!))
        request?.showAlert()
    }

    /**
     * Every failure returns to the username step and stores the translated error, then branches on
     * its code as text, e.g. "R1008". The no-credentials case and the three session-ending codes
     * return early without redrawing the buttons; any other error refreshes the quick-login
     * options and shows either a dialog or an inline error, as the translated error decides.
     */
    private fun handleLoginError(error: ApiError) {
        request?.viewState?.setStep(LoginStep.ENTER_USERNAME)
        request?.viewState?.setError(errorTranslator.map(error))
        when (val code = request?.viewState?.getError()?.code?.toString()) {
            "No credentials available" -> {
                request?.showNoCredentials()
                return
            }
            // All three codes end the session; only R1007 sets the blocked flag
            "R1007", "R1008", "R1013" -> {
                loginUseCase.setAccountLockedState(code == "R1007")
                showLoggedOut()
                return
            }
        }
        renderRememberState()
        if (request?.viewState?.getError()?.shouldShowDialog() == true) {
            request?.showErrorDialog()
        } else {
            request?.showError()
        }
    }

    /**
     * Used for thrown errors from the OIDC lookup and passkey chains; unlike handleLoginError it
     * keeps the current step and always shows the inline error.
     */
    private fun handleError(error: Throwable) {
        request?.viewState?.setError(errorTranslator.map(ApiError(error)))
        request?.showError()
    }

    private fun handleNotice(result: Result) {
        // Same pattern as handleAlert, with the notice mapped for display; callers must have
        // checked getNotice() is non-null.
        request?.viewState?.setNotice(LoginMapper.mapWrongApp((result.data as LoginResponseEntity).getNotice()!!))
        request?.showNotice()
    }

    /**
     * Builds the IAL1 authorization request and stores it in the view state before the view opens
     * it; onIal2LoginClicked does the same with IAL2 but does not set the started flag.
     */
    private fun startIal1Login() {
        request?.viewState?.setGovLoginInProgress(true)
        request?.viewState?.setGovLoginRequest(loginUseCase.buildGovAuthUrl(LoginGovAuthMode.IAL1))
        request?.openGovLogin()
    }

    /**
     * With stored credentials, fills both fields, marks the login as autofilled and submits it;
     * OIDC users proceed only when the stored username equals the OIDC username, otherwise nothing
     * more happens. Without stored credentials, autofill is marked unavailable and dismissed, and
     * the view is told.
     */
    override fun onAutofillRequested() {
        val credentials = loginUseCase.getStoredCredentials()
        if (credentials != null) {
            request?.viewState?.setUsername(credentials.first)
            request?.viewState?.setPassword(credentials.second)
            request?.viewState?.setAutofillUsed(true)
            request?.viewState?.setPinUsed(false)
            if (request?.viewState?.isOidcEnabled() == true) {
                if (request?.viewState?.getOidcUsername() == credentials.first) {
                    handleExternalLogin()
                }
                return
            }
            onLogin()
            return
        }
        loginUseCase.setAutofillAvailable(false)
        loginUseCase.setAutofillDismissed(true)
        request?.showNoAutofillCredentials()
    }

    override fun onPinLoginClicked() {
        // With a PIN already set, the PIN entry is shown and the quick-login options redrawn;
        // otherwise PIN setup opens.
        if (loginUseCase.hasPin()) {
            request?.viewState?.setPinVisible(true)
            renderRememberState()
            return
        }
        request?.showPinSetup()
    }

    override fun checkBiometricPrompt() {
        // Unlike updateViewState, this needs only OIDC explicitly off and a stored session,
        // without the biometric-availability, maintenance or MFA checks.
        if (request?.viewState?.isOidcEnabled() == false && loginUseCase.hasStoredSession()) {
            request?.showBiometricPrompt()
        }
    }

    override fun onContactClicked() {
        request?.openContact()
    }

    override fun onUsernameEdit(username: String) {
        // Both branches return to the username step; OIDC users get recomputed quick-login
        // options, while others have both options cleared and the username step shown.
        if (request?.viewState?.isOidcEnabled() == true) {
            request?.viewState?.setStep(LoginStep.ENTER_USERNAME)
            renderRememberState()
            return
        }
        request?.viewState?.setBiometricAvailable(false)
        request?.viewState?.setRememberedLoginAvailable(false)
        request?.viewState?.setStep(LoginStep.ENTER_USERNAME)
        request?.showUsernameStep()
    }

    override fun onPrivacyClicked() {
        request?.openPrivacy()
    }

    override fun onPinDismissed() {
        // The dismissal is recorded in the use case even when the PIN entry was not visible.
        if (request?.viewState?.isPinVisible() == true) {
            request?.viewState?.setPinVisible(false)
            refreshPinState()
        }
        loginUseCase.setPinDismissed(true)
    }

    /**
     * Runs only when the device is explicitly not rooted. A failed device-status check sets
     * maintenance when its error code is 555; doFinally then shows maintenance, clears credentials
     * and shows the lock message when MFA is required, and for a classic-login user with a saved
     * username and nothing blocking, continues straight into onOidcUsernameEntered.
     */
    override fun onRootAndMaintenanceNeeded() {
        if (request?.viewState?.isRooted() == false) {
            addDisposable(
                (loginUseCase.fetchDeviceStatus() as Single<Result>)
                    .doOnSubscribe {
                        request?.viewState?.setLoading(true)
                        request?.refreshView()
                    }
                    .doOnSuccess { resultEntity ->
                        if (!resultEntity.isSuccess) {
                            request?.viewState?.setMaintenance((resultEntity.error as ApiError).code == 555)
                        }
                    }
                    .doFinally {
                        // Read before the flag is reset, so the auto-continue check below still
                        // knows maintenance was just shown.
                        val maintenance = request?.viewState?.isMaintenance() == true
                        if (maintenance) {
                            request?.viewState?.setMaintenance(false)
                            request?.showMaintenance()
                        }
                        if (loginUseCase.isMfaRequired()) {
                            loginUseCase.clearCredentials()
                            request?.showLockedMessage()
                        }
                        if (!loginUseCase.isGovLoginEnabled() &&
                            !maintenance && request?.viewState?.isMaintenance() == false &&
                            !loginUseCase.isMfaRequired() &&
                            loginUseCase.savedUsername().isNotEmpty() &&
                            request?.viewState?.isRooted() == false
                        ) {
                            // The saved username is copied into the view only when it differs from
                            // the current one.
                            if (request?.viewState?.getUsername() != loginUseCase.savedUsername()) {
                                request?.viewState?.setUsername(loginUseCase.savedUsername())
                                request?.refreshUsername()
                            }
                            // Loading is left on here: the lookup's showProgress finds it already
                            // on and does nothing, and its hideProgress turns it off when that
                            // chain ends.
                            onOidcUsernameEntered()
                            return@doFinally
                        }
                        request?.viewState?.setLoading(false)
                        request?.refreshView()
                    }
                    .subscribe()
            )
        }
    }

    override fun onBiometricPromptShown() {
        // The stored session is cleared as soon as the biometric prompt has been shown.
        if (loginUseCase.hasStoredSession()) {
            loginUseCase.clearCredentials()
        }
    }

    override fun onPinCancelled() {
        request?.viewState?.setPinVisible(false)
        renderRememberState()
    }

    override fun checkPendingMessage() {
        // The flag is cleared right after showing, so each pending message is shown once.
        if (loginUseCase.hasPendingMessage()) {
            request?.showPendingMessage()
            loginUseCase.setHasPendingMessage(false)
        }
    }

    /**
     * Registers a passkey for the username; handlePasskeyAuthentication turns a successful
     * registration into a token login and handleActionResult handles the outcome, with
     * screen-level progress around the whole chain and the view's loading indicator around the
     * token login.
     */
    override fun oidcHandleNewPasskey(username: String) {
        addDisposable(
            loginUseCase.registerPasskey(username)
                .flatMap { result -> handlePasskeyAuthentication(result) }
                .doOnSubscribe { showProgress() }
                .doFinally { hideProgress() }
                .subscribe(
                    { result -> handleActionResult(result) },
                    { error -> handleError(error) }
                )
        )
    }

    /**
     * Stores the custom host and shows its environment label; unlike onEnvironmentSelected the app
     * is not restarted.
     */
    override fun onCustomEnvironmentSaved() {
        loginUseCase.setHostName(request?.viewState?.getCustomEnvironment() ?: "")
        request?.viewState?.setEnvironmentLabel(loginUseCase.getEnvironmentLabel())
        request?.refreshEnvironment()
    }

    override fun onPinClosed() {
        request?.viewState?.setPinVisible(false)
        // refreshPinState may bring up the biometric prompt once the PIN entry is gone.
        refreshPinState()
    }

    override fun onLoginClicked() {
        // Government login takes precedence and skips the empty-field check; otherwise both fields
        // must be non-empty before the credentials are submitted.
        if (loginUseCase.isGovLoginEnabled()) {
            startGovLogin()
            return
        }
        if (hasEmptyCredentials()) {
            request?.showEmptyCredentialsError()
            return
        }
        submitCredentials()
    }

    /**
     * Binds the view before anything reads request, then seeds the view state: the saved username
     * fills the field and turns on remember-username when non-empty, and the step starts at
     * username entry. Feature flags initialise on the IO scheduler with success and failure both
     * ignored.
     */
    override fun attachView(view: LoginView) {
        super.bindRequest(view)
        view.viewState?.apply {
            setEnvironmentLabel(loginUseCase.getEnvironmentLabel())
            setRegisterVisible(loginUseCase.isRegisterAllowed())
            setShowLogin(loginUseCase.isShowLoginAllowed())
            setPinVisible(false)
            setUsername(loginUseCase.savedUsername())
            setRememberUsername(loginUseCase.savedUsername().isNotEmpty())
            setGovLoginEnabled(loginUseCase.isGovLoginEnabled())
            setForgotVisible(!loginUseCase.isForgotHidden())
            setLocked(loginUseCase.isMfaRequired())
            setOidcUser(true)
            setStep(LoginStep.ENTER_USERNAME)
        }
        renderRememberState()
        addDisposable(
            featureFlagProvider.initialize()
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { })
        )
    }

    override fun reopenWebPage() {
        request?.openWebPage()
    }

    override fun onEnvironmentSelected() {
        // Same as onCustomEnvironmentSaved with the selected environment, followed by an app
        // restart.
        loginUseCase.setHostName(request?.viewState?.getSelectedEnvironment() ?: "")
        request?.viewState?.setEnvironmentLabel(loginUseCase.getEnvironmentLabel())
        request?.refreshEnvironment()
        request?.restartApp()
    }

    override fun onSettingsRefresh() {
        // The fetched settings are stored in the view state as a Serializable before they are
        // shown; fetch errors are ignored.
        addDisposable(settingsUseCase.fetchAppEmployeeSettings().subscribe({ result ->
            request?.viewState?.setSettings(result.data as java.io.Serializable?)
            request?.showSettings()
        }, { }))
    }

    override fun onTermsClicked() {
        request?.openTerms()
    }

    /** The hidden menu's test push: posted on this device, as a push would show (no sender here). */
    override fun sendTestPushMessage() {
        // Android treats re-creating the existing "push" channel with the same values as a no-op,
        // so this can run on every test push.
        val app = com.elrifen.ezreceipts.EzReceiptsApp.getInstance()
        val manager = app.getSystemService(android.app.NotificationManager::class.java)
        manager.createNotificationChannel(android.app.NotificationChannel("push",
            app.getString(R.string.push_notifications), android.app.NotificationManager.IMPORTANCE_DEFAULT))
        // The fixed notification id 1 makes each test push replace the previous one instead of
        // stacking.
        manager.notify(1, androidx.core.app.NotificationCompat.Builder(app, "push").setSmallIcon(R.drawable.ic_info)
            .setContentTitle(app.getString(R.string.app_name)).setContentText(app.getString(R.string.test_notification_text)).build())
    }

    /**
     * For OIDC users, back from the password step returns to the username step and wipes the
     * password from both the state and the input field, while back from the username step closes.
     * For other users an open PIN entry closes first, and only the next press closes the screen.
     */
    override fun onBackPressed() {
        if (request?.viewState?.isOidcEnabled() == true) {
            if (request?.viewState?.getStep() == LoginStep.ENTER_PASS) {
                request?.viewState?.setStep(LoginStep.ENTER_USERNAME)
                request?.viewState?.setPassword("")
                request?.clearPasswordInput()
                renderRememberState()
                return
            }
            request?.closeScreen()
            return
        }
        if (request?.viewState?.isPinVisible() == true) {
            request?.viewState?.setPinVisible(false)
            refreshPinState()
            return
        }
        request?.closeScreen()
    }

    override fun onIal2LoginClicked() {
        request?.viewState?.setGovLoginInProgress(true)
        request?.viewState?.setGovLoginRequest(loginUseCase.buildGovAuthUrl(LoginGovAuthMode.IAL2))
        request?.openGovLogin()
    }

    override fun onPinEntered() {
        // A missing view state checks an empty PIN.
        val pinResult = loginUseCase.verifyPin(request?.viewState?.getPin() ?: "")
        when (pinResult) {
            PinValidationResult.PIN_VALID -> {
                // A valid PIN unlocks the credentials saved in login settings; OIDC users proceed
                // only when the typed username equals the saved one, and then only the password is
                // filled before the OIDC check, so a mismatch silently does nothing.
                if (request?.viewState?.isOidcEnabled() == true) {
                    if (request?.viewState?.getUsername() == String(loginUseCase.loginSettings?.username ?: CharArray(0))) {
                        request?.viewState?.setPassword(String(loginUseCase.loginSettings?.password ?: CharArray(0)))
                        handleExternalLogin()
                    }
                    return
                }
                // Non-OIDC users get both fields from settings and the PIN flag set, so
                // createLoginSingle reports a PIN login.
                request?.viewState?.setUsername(String(loginUseCase.loginSettings?.username ?: CharArray(0)))
                request?.viewState?.setPassword(String(loginUseCase.loginSettings?.password ?: CharArray(0)))
                request?.viewState?.setAutofillUsed(false)
                request?.viewState?.setPinUsed(true)
                onLogin()
            }
            PinValidationResult.PIN_NOT_MATCHING -> {
                request?.showPinMismatch()
            }
            PinValidationResult.PIN_TOO_MANY_ATTEMPTS -> {
                request?.showPinLocked()
            }
        }
    }

    override fun onAutofillDismissed() {
        loginUseCase.setAutofillDismissed(true)
    }

    /**
     * Subscribes to login() and looks only at successful, non-null responses, so failures or empty
     * data produce nothing here. Two-factor with a self-ID option shows the prompt; any other
     * two-factor entity shows enrollment; otherwise alert, notice, clashed-account message and
     * forced reset are checked in that order, and only the first match acts.
     */
    override fun onLogin() {
        addDisposable(
            login().doOnSuccess { loginResultEntity ->
                if (loginResultEntity.isSuccess && loginResultEntity.data != null) {
                    if ((loginResultEntity.data as LoginResponseEntity?)?.getTwoFactor() != null &&
                        (loginResultEntity.data as LoginResponseEntity?)?.getTwoFactor()?.hasSelfIdOption() == true
                    ) {
                        request?.showTwoFactorPrompt()
                        return@doOnSuccess
                    }
                    if ((loginResultEntity.data as LoginResponseEntity?)?.getTwoFactor() != null) {
                        request?.showTwoFactorEnrollment()
                    } else if ((loginResultEntity.data as LoginResponseEntity?)?.getAlert() != null) {
                        handleAlert(loginResultEntity)
                    } else if ((loginResultEntity.data as LoginResponseEntity?)?.getNotice() != null) {
                        handleNotice(loginResultEntity)
                    } else if ((loginResultEntity.data as LoginResponseEntity?)?.getMessage() != null) {
                        request?.viewState?.setMessage(LoginMapper.mapClashedAccounts((loginResultEntity.data as LoginResponseEntity).getMessage()!!))
                        request?.showMessage()
                    } else if ((loginResultEntity.data as LoginResponseEntity?)?.getForceReset() == true) {
                        showLoggedOut()
                        request?.showPasswordExpired()
                    }
                }
            }.subscribe()
        )
    }

    override fun onRegisterClicked() {
        request?.openRegistration()
    }

    override fun onHelpLinkClicked() {
        request?.viewState?.setWebUrl(loginUseCase.getHelpUrl())
        request?.openWebPage()
    }

    override fun showCurrentError() {
        // Shows the stored error when there is one, otherwise a generic login-failed message.
        if (request?.viewState?.getError() != null) {
            request?.showError()
        } else {
            request?.showLoginFailed()
        }
    }

    /**
     * Disposing any running lookup first means only the newest username's result reaches the view.
     * A successful lookup records whether the user is an OIDC user, fetches the user's next step
     * by name and turns a passkey success into a token login; a failed lookup is passed on
     * unchanged, and handleActionResult then opens the password step or dispatches a login
     * response.
     */
    override fun onOidcUsernameEntered() {
        disposable?.dispose()
        disposable = (loginUseCase.lookupUser(request?.viewState?.getUsername() ?: "") as Single<Result>)
            .flatMap { resultEntity ->
                if (resultEntity.isSuccess) {
                    // The lookup data is cast to Boolean?, so it must be a Boolean or null.
                    request?.viewState?.setOidcUser(resultEntity.data as Boolean?)
                    (loginUseCase.fetchUserByName(request?.viewState?.getUsername() ?: "") as Single<Result>)
                        .flatMap { result -> handlePasskeyAuthentication(result) }
                } else {
                    Single.just(resultEntity)
                }
            }
            .doOnSubscribe { showProgress() }
            .doFinally { hideProgress() }
            .subscribe(
                { result -> handleActionResult(result) },
                { error -> handleError(error) }
            )
    }

    override fun onDestroy() {
        // Only the lookup held in disposable is released by this method; subscriptions given to
        // addDisposable are not touched here.
        disposable?.dispose()
        disposable = null
    }

    override fun onQuickLoginClicked() {
        // Fallback chain: a stored session gets the biometric prompt, enrolled and enabled
        // biometrics get biometric login, then the registration prompt when registration is
        // allowed, otherwise the login form.
        if (loginUseCase.hasStoredSession()) {
            request?.showBiometricPrompt()
            return
        }
        if (loginUseCase.isBiometricsEnrolled() && loginUseCase.loginSettings?.isBiometricsEnabled == true) {
            request?.showBiometricLogin()
            return
        }
        if (loginUseCase.isRegisterAllowed()) {
            request?.showRegistrationPrompt()
        } else {
            request?.showLoginForm()
        }
    }

    /**
     * Exchanges the government auth code for an access token and signs in with it, handling
     * results on the main thread. On success the token login runs as its own subscription and
     * hides loading when it ends; a PKCE mismatch restarts IAL1 with loading still showing; any
     * other failure hides loading and reports a failed login.
     */
    override fun onGovAuthCodeReceived() {
        addDisposable(
            (loginUseCase.exchangeGovAuthCode(request?.viewState?.getGovAuthCode() ?: "") as Single<Result>)
                .doOnSubscribe { request?.showLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { resultEntity ->
                    if (resultEntity.isSuccess) {
                        // The token login is registered with addDisposable on its own, and loading
                        // stays on until it finishes.
                        addDisposable(
                            (loginUseCase.loginWithAccessToken((resultEntity.data as GovLoginAuthTokenEntity).accessToken, false) as Single<Result>)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess { result -> handleLoginResult(result) }
                                .doFinally { request?.hideLoading() }
                                .subscribe()
                        )
                        return@doOnSuccess
                    }
                    // A PKCE mismatch restarts the IAL1 government login
                    if (request?.viewState?.isGovPkceEnabled() == true &&
                        (resultEntity.error as ApiError).code == 400 &&
                        (resultEntity.error as ApiError).message.contains("code_verifier did not match code_challenge")
                    ) {
                        // The started flag is reset, and startIal1Login does not set it, so it
                        // stays false during the retry.
                        request?.viewState?.setGovLoginStarted(false)
                        startIal1Login()
                        return@doOnSuccess
                    }
                    request?.hideLoading()
                    request?.showLoginFailed()
                }
                .subscribe()
        )
    }

    override fun onSupportLinkClicked() {
        request?.viewState?.setWebUrl(loginUseCase.getSupportUrl())
        request?.openExternalPage()
    }

    override fun onSupportInfoClicked() {
        request?.viewState?.setSupportInfo(loginUseCase.getSupportInfo())
        request?.showSupportInfo()
    }

    override fun onAboutClicked() {
        request?.viewState?.setAboutInfo(loginUseCase.getAboutInfo())
        request?.showAbout()
    }

    /**
     * Builds the classic login call from the view state, passing whether the credentials came from
     * autofill or a PIN; missing fields become empty strings.
     */
    override fun createLoginSingle(): Single<Result> {
        val cr = loginUseCase
        val email = request?.viewState?.getUsername() ?: ""
        val password = request?.viewState?.getPassword() ?: ""
        val rememberMe = request?.viewState?.isRememberMeChecked() == true
        val trustDevice = request?.viewState?.isTrustDevice() == true
        return cr.login(email, password, request?.viewState?.isAutofillUsed() == true, request?.viewState?.isPinUsed() == true) as Single<Result>
    }

    override fun clearPassword() {
        request?.viewState?.setPassword("")
    }

    /**
     * Redraws the quick-login options and, once the PIN entry is closed and a stored session
     * exists, offers the biometric prompt; onPinClosed, onPinDismissed and onBackPressed all end
     * here.
     */
    fun refreshPinState() {
        renderRememberState()
        if (request?.viewState?.isPinVisible() == false && loginUseCase.hasStoredSession()) {
            request?.showBiometricPrompt()
        }
    }

    // idv: USE_IDV runs the journey's identity verification, whose completion goes on with the
    // journey (its token signs in); a failed or cancelled one offers the choice again. LOGOUT leaves.
    override fun onIdvAction(action: idv.IdvAction) {
        if (action == idv.IdvAction.LOGOUT) {
            showLoggedOut()
            return
        }
        // All three outcomes reach handleLoginResult: a failed get-started step is mapped like any
        // OIDC step, "idv_completed" data starts the identity verification flow and maps its
        // result, and any other data yields a high-risk education response.
        addDisposable(
            (loginUseCase.startGetStarted() as Single<Result>)
                .flatMap { result ->
                    when {
                        !result.isSuccess -> mapToLoginResponse(result)
                        result.data == "idv_completed" -> (loginUseCase.startIdvFlow() as Single<Result>).flatMap { mapToLoginResponse(it) }
                        else -> Single.just(Result(LoginResponseEntity().apply { setHighRiskMobileEducation(true) }))
                    }
                }
                .doOnSubscribe { request?.showLoading() }
                .doFinally { request?.hideLoading() }
                .subscribe(
                    { result -> handleLoginResult(result) },
                    { throwable -> handleLoginError(ApiError(throwable)) }
                )
        )
    }
}
