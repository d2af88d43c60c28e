/*
 * Turns a login response into cached app state. loginWithAccessToken hands the repository's result
 * to LoginResponseMapper, which fetches the client configuration first. It then zips five more
 * fetches: employee app settings, employee settings, commuter benefits, CFMS settings followed by
 * DependenciesHandler, and app messages. Last, everything is persisted through applyLoginResponse.
 * One Result and its ClaimFormData are shared along the whole chain: the nested mappers write
 * fetched data into its fields and applyLoginResponse reads them back, so the persist step has to
 * run last. Beside this chain sit local helpers for biometrics, PIN, last-login age and stored
 * login settings, built on loginRepository and currentSessionRepository.
 */
package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.BooleanPair
import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.DependentEntity
import com.elrifen.d_entity.bean.EmployeeSettingsFlags
import com.elrifen.d_entity.bean.LoginSettingsEntity
import instructions.CustomInstructionsRepository
import providers.FeaturesAvailableProvider
import oidc.OidcProvider
import provider.ThreadingProvider
import app.repository.AccountLockedRepository
import app.repository.AppMessagesRepository
import app.repository.AppRatingRepository
import W9.AppRepository
import repository.CfmsSettingsRepository
import repository.ChangePasswordRepository
import repository.ClaimsAndActivityRepository
import app.repository.ClientConfigurationRepository
import app.repository.CommuterRepository
import repository.CurrentSessionRepository
import app.repository.EmployeeAppSettingsRepository
import repository.EmployeeSettingsRepository
import app.repository.EnrolledPlansRepository
import repository.ExpenseTypesRepository
import repository.FileRepository
import repository.HealthPlanCarriersRepository
import repository.IntercomRepository
import repository.LoginRepository
import repository.NotificationMessagesRepository
import repository.NotificationSettingsRepository
import repository.ProviderRepository
import app.repository.ResourcesRepository
import repository.ResumeSessionRepository
import repository.ServerRepository
import app.repository.StatesRepository
import repository.SubmissionServiceRepository
import app.repository.TempUserRepository
import app.repository.RangeHolder
import repository.TwoFaAuthRepository
import app.repository.UserLocalDataRepository
import app.repository.UserProfileRepository
import repository.WellnessRepository
import result.Result
import java.text.ParseException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import com.elrifen.d_entity.bean.BenefitEntityBase
import com.elrifen.d_entity.bean.UserProfileEntity
import com.elrifen.d_entity.bean.WellnessEntity
import com.elrifen.d_entity.bean.EnrolledPlan2
import com.elrifen.d_entity.bean.NotificationMessageEntity
import com.elrifen.d_entity.bean.NotificationSettingEntity
import io.reactivex.Single
import io.reactivex.SingleSource
import result.ApiError
import io.reactivex.functions.Function5
import io.reactivex.functions.Function

/**
 * Abstract base for the login use cases. Every collaborator arrives by field injection, so no
 * member may be used before the injector has filled the lateinit fields; reading one earlier
 * throws UninitializedPropertyAccessException.
 */
abstract class BaseLoginUseCaseImpl : LoginUseCase {
    @Inject
    protected lateinit var accountLockedRepository: AccountLockedRepository

    @Inject
    protected lateinit var appMessagesRepository: AppMessagesRepository

    @Inject
    protected lateinit var appRatingRepository: AppRatingRepository

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var cfmsSettingsRepository: CfmsSettingsRepository

    @Inject
    protected lateinit var changePasswordRepository: ChangePasswordRepository

    @Inject
    protected lateinit var claimsAndActivityRepository: ClaimsAndActivityRepository

    @Inject
    protected lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    protected lateinit var commuterRepository: CommuterRepository

    @Inject
    protected lateinit var currentSessionRepository: CurrentSessionRepository

    @Inject
    protected lateinit var customInstructionsRepository: CustomInstructionsRepository

    @Inject
    protected lateinit var employeeAppSettingsRepository: EmployeeAppSettingsRepository

    @Inject
    protected lateinit var employeeSettingsRepository: EmployeeSettingsRepository

    @Inject
    protected lateinit var enrolledPlansRepository: EnrolledPlansRepository

    @Inject
    protected lateinit var expenseTypesRepository: ExpenseTypesRepository

    @Inject
    protected lateinit var featuresAvailableProvider: FeaturesAvailableProvider

    @Inject
    protected lateinit var fileRepository: FileRepository

    @Inject
    protected lateinit var healthPlanCarriersRepository: HealthPlanCarriersRepository

    @Inject
    protected lateinit var intercomRepository: IntercomRepository

    @Inject
    protected lateinit var loginRepository: LoginRepository

    @Inject
    protected lateinit var notificationMessagesRepository: NotificationMessagesRepository

    @Inject
    protected lateinit var notificationSettingsRepository: NotificationSettingsRepository

    @Inject
    protected lateinit var oidcProvider: OidcProvider

    @Inject
    protected lateinit var providerRepository: ProviderRepository

    @Inject
    protected lateinit var resourcesRepository: ResourcesRepository

    /**
     * Two fields receive ResumeSessionRepository: this one is read by clearSessionData, and
     * resumeSessionRepository below is read by canResumeSession.
     */
    @Inject
    protected lateinit var resumeSessionRepo: ResumeSessionRepository

    @Inject
    protected lateinit var resumeSessionRepository: ResumeSessionRepository

    @Inject
    protected lateinit var serverRepository: ServerRepository

    @Inject
    protected lateinit var statesRepository: StatesRepository

    @Inject
    protected lateinit var submissionServiceRepository: SubmissionServiceRepository

    @Inject
    protected lateinit var tempUserRepository: TempUserRepository

    @Inject
    protected lateinit var threadingProvider: ThreadingProvider

    /**
     * Its getStart() value serves as the current time, in milliseconds, when isLoginExpired
     * measures the age of the last login.
     */
    @Inject
    protected lateinit var timeRepository: RangeHolder

    @Inject
    protected lateinit var twoFaAuthRepository: TwoFaAuthRepository

    @Inject
    lateinit var userLocalDataRepository: UserLocalDataRepository

    @Inject
    protected lateinit var userProfileRepository: UserProfileRepository

    @Inject
    protected lateinit var wellnessRepository: WellnessRepository

    @Inject
    protected lateinit var usernameSaveRepository: com.elrifen.c_business.repository.UsernameSaveRepository

    // --- Simple passthrough and local state methods ---

    override val clientConfigValue: String?
        get() = try {
            // Reads clientId from the stored client configuration. Like the other try wrappers in
            // this class, only ArrayOutOfBoundsException is turned into a fallback value; every
            // other exception propagates to the caller.
            clientConfigurationRepository.get().clientId
        } catch (e: ArrayOutOfBoundsException) {
            null
        }

    override fun isLoginBlocked(): Boolean =
        try {
            loginRepository.isLoginBlocked()
        } catch (e: ArrayOutOfBoundsException) {
            false
        }

    override fun isLoginExpired(): Boolean {
        // -1L from getLastLoginTime means no login time is recorded, and that never counts as
        // expired.
        return if (loginRepository.getLastLoginTime() == -1L) {
            false
        } else {
            // Expired once more than 182 whole days have passed. toDays truncates, so a gap of 182
            // days and 23 hours gives 182 and is not expired, while a gap of 183 days gives 183
            // and is.
            TimeUnit.MILLISECONDS.toDays(timeRepository.getStart() - loginRepository.getLastLoginTime()) > 182
        }
    }

    override fun canResumeSession(): Boolean =
        try {
            resumeSessionRepository.isResumeSessionPossible()
        } catch (e: ArrayOutOfBoundsException) {
            false
        }

    /**
     * Answered by whether loginRepository has a saved login setup; the isBiometricsEnabled flag in
     * the login settings is not read here.
     */
    override fun hasBiometricsSetUp(): Boolean =
        try {
            loginRepository.isLoginSetupSaved()
        } catch (e: ArrayOutOfBoundsException) {
            false
        }

    /**
     * Turns biometric login on or off in the stored login settings, creating the settings if none
     * exist, and then clears the pending biometrics-setup flag.
     */
    override fun setBiometricsEnabled(isEnabled: Boolean) {
        try {
            var loginSettingsEntity: LoginSettingsEntity
            // With no stored settings, a fresh entity is used and the PIN-setup flag is raised.
            // setPinSetupNeeded finds nothing persisted at this point, so it only updates the
            // setup-method pair.
            if (hasNoLoginSettings()) {
                loginSettingsEntity = LoginSettingsEntity()
                setPinSetupNeeded(true)
            } else {
                // The !! relies on settings being present. hasNoLoginSettings also answers false
                // when its own lookup throws ArrayOutOfBoundsException, so a null here throws
                // NullPointerException, which escapes the catch.
                loginSettingsEntity = loginRepository.getPersistentLoginSettings()!!
            }
            loginSettingsEntity.isBiometricsEnabled = isEnabled
            // saveLoginSettings keeps credentials only while biometrics or a PIN is set. Disabling
            // biometrics while no PIN is stored therefore wipes the stored username and password.
            saveLoginSettings(loginSettingsEntity)
            if (isEnabled) {
                // Enabling biometrics refreshes the last-login time only when none is recorded or
                // the recorded one is expired, which restarts the 182-day window.
                updateLastLoginIfNeeded()
            }
            setBiometricsSetupNeeded(false)
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun isPinNeeded(): Boolean =
        try {
            loginRepository.isLoginSetupPending()
        } catch (e: ArrayOutOfBoundsException) {
            false
        }

    /**
     * Raising the flag first empties any stored PIN; saveLoginSettings then keeps credentials only
     * if biometrics is still on. In both cases the second element of the setup-method pair records
     * the flag.
     */
    override fun setPinSetupNeeded(isSetupPinNeeded: Boolean) {
        try {
            if (isSetupPinNeeded) {
                val loginSettingsEntity: LoginSettingsEntity? = loginRepository.getPersistentLoginSettings()
                if (loginSettingsEntity != null) {
                    val charArray: CharArray = CharArray(0)
                    loginSettingsEntity.pin = charArray
                    saveLoginSettings(loginSettingsEntity)
                }
            }
            // Requires a stored setup method. A null one makes !! throw NullPointerException,
            // which the ArrayOutOfBoundsException catch does not cover.
            val loginSetupMethod = getLoginSetupMethod()!!
            loginSetupMethod.second = isSetupPinNeeded
            saveLoginSetupMethod(loginSetupMethod)
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun setBiometricsSetupNeeded(isSetupBiometricsNeeded: Boolean) {
        try {
            // Same precondition as setPinSetupNeeded. first holds the biometrics flag and second
            // holds the PIN flag.
            val loginSetupMethod = getLoginSetupMethod()!!
            loginSetupMethod.first = isSetupBiometricsNeeded
            saveLoginSetupMethod(loginSetupMethod)
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    /**
     * Drops the stored login settings when they belong to a different username. A stored null
     * username is read as the empty string, so it differs from any non-empty name.
     */
    protected fun clearSettingsForOtherUser(username: String) {
        if (loginRepository.getPersistentLoginSettings() != null) {
            val loginSettingsEntity: LoginSettingsEntity? = loginRepository.getPersistentLoginSettings()
            val savedUsername: CharArray = loginSettingsEntity?.username ?: CharArray(0)
            // Example: settings stored for userA and an incoming userB are wiped with
            // setLoginSettings(null); an incoming userA keeps them.
            if (String(savedUsername) != username) {
                loginRepository.setLoginSettings(null)
            }
        }
    }

    // --- loginWithAccessToken and login completion chain ---

    override fun loginWithAccessToken(accessToken: String, useTransmitOidc: Boolean): Single<*>? =
        try {
            // The repository Single is moved onto threadingProvider's schedulers before the
            // completion chain is attached. A null from the repository makes !! throw
            // NullPointerException, which propagates because only ArrayOutOfBoundsException is
            // caught.
            val single = loginRepository.loginWithAccessToken(accessToken, useTransmitOidc)!!
                .compose(threadingProvider.applySchedulers())
            handleLoginResult(single)
        } catch (e: ArrayOutOfBoundsException) {
            null
        }

    /**
     * Every emitted login result goes through LoginResponseMapper. That mapper either passes
     * failures straight on or starts the follow-up fetches and the persisting.
     */
    protected fun handleLoginResult(resultEntitySingle: Single<Any>): Single<*> =
        resultEntitySingle.flatMap(LoginResponseMapper(this))

    /**
     * Persists a fully enriched login response into the repositories. It expects account,
     * schedule, status, options, deduction and items to be non-null; any missing one makes !!
     * throw NullPointerException partway through the saves.
     */
    @Throws(ParseException::class)
    private fun applyLoginResponse(loginResponse: ClaimFormData) {
        // The profile is saved first because saveCredentials, further down, reads profileId back
        // from userProfileRepository.
        userProfileRepository.saveUserProfile(loginResponse.account!!)
        loginRepository.setLeakedCredentials(loginResponse.account!!.credentialsLeaked)
        clientConfigurationRepository.saveClientConfiguration(loginResponse.schedule!!)
        // status is non-null even when employee settings are disabled, because
        // fetchEmployeeSettings puts default flags there.
        employeeSettingsRepository.saveEmployeeSettings(loginResponse.status!!)
        employeeAppSettingsRepository.saveEmployeeAppSettings(loginResponse.options!!)
        appMessagesRepository.setMessages(loginResponse.deduction!!)
        // When period carries no new CFMS settings, the settings already stored for this username
        // are read and saved again under the same name.
        if (loginResponse.period != null) {
            cfmsSettingsRepository.saveCfmsSettings(loginResponse.period, loginResponse.account!!.username)
        } else {
            val cfmsSettingsEntity = cfmsSettingsRepository.getCfmsSettings(loginResponse.account!!.username)
            cfmsSettingsRepository.saveCfmsSettings(cfmsSettingsEntity, loginResponse.account!!.username)
        }
        val errors = loginResponse.errors
        if (errors != null) {
            // errors holds the list NotificationSettingsMapper stored there. The generic cast is
            // unchecked, so element types are not verified at this point.
            notificationSettingsRepository.setNotificationSettings(errors as List<NotificationSettingEntity>)
        }
        val notes = loginResponse.notes
        if (notes != null) {
            // notes holds the list NotificationsMapper stored there, cast the same unchecked way.
            notificationMessagesRepository.setNotificationMessages(notes as List<NotificationMessageEntity>)
        }
        enrolledPlansRepository.setPlans(loginResponse.items!!)
        wellnessRepository.saveWellness(loginResponse.profile)
        commuterRepository.setBenefits(loginResponse.history)
        // Runs after the profile save and before clearSessionData. The second argument becomes the
        // session's sessionIv.
        saveCredentials(loginResponse.account!!.username, loginResponse.account!!.clientConfigurationUrl)
        // Per-user caches are cleared only after the current session has been saved, since
        // clearSessionData compares the profile username with data from that session.
        clearSessionData()
        val account = loginResponse.account
        val dependents = account?.spendingAccount?.dependents
        val wellness = loginResponse.profile
        val wellProfiles = if (wellness != null) wellness.wellDependents else null
        // Spending-account dependents and wellness dependents are merged into one map keyed by the
        // dependent objects; either source may be null.
        val linkedHashMap = buildDependentsMap(dependents, wellProfiles)
        val username = account?.username
        // This bare account!! asserts non-null once, so the uses of account below need no further
        // !!.
        account!!
        // Receives the merged dependents map, the CFMS period value and the schedule from the same
        // response, after all the earlier saves.
        resourcesRepository.update(
            username,
            account.clientConfigurationUrl,
            loginResponse.period,
            linkedHashMap,
            loginResponse.schedule!!
        )
        submissionServiceRepository.submitSubmission(
            account.username,
            account.clientConfigurationUrl
        )
    }

    /**
     * Like the other fetch methods below, the URL comes from schedule.getLinkUrl with a fixed key,
     * the request runs on threadingProvider's schedulers, and a handler receives the shared
     * Result. A null account or schedule makes !! throw NullPointerException.
     */
    private fun fetchAppMessages(loginResponseEntity: Result): Single<*> {
        val loginResponse = loginResponseEntity.data as ClaimFormData
        return appMessagesRepository
            .load(loginResponse.account!!.clientConfigurationUrl, loginResponse.schedule!!.getLinkUrl("appMessagesURL"))
            .compose(threadingProvider.applySchedulers())
            .flatMap(AppMessagesHandler(loginResponse, loginResponseEntity))
    }

    private fun fetchCfmsSettings(loginResponseEntity: Result): Single<*> {
        val loginResponse = loginResponseEntity.data as ClaimFormData
        return cfmsSettingsRepository
            .fetchCfmsConfig(
                loginResponse.account!!.clientConfigurationUrl,
                loginResponse.account!!.username,
                loginResponse.schedule!!.getLinkUrl("cfmsSettings")
            )
            .compose(threadingProvider.applySchedulers())
            .flatMap(CfmsSettingsHandler(loginResponseEntity))
    }

    /**
     * CFMS settings are fetched first. DependenciesHandler then gets the shared Result and this
     * instance, so its follow-up work starts only after that fetch emits.
     */
    private fun chainCfmsSettingsFetch(loginResponseEntity: Result): Single<*> {
        return fetchCfmsSettings(loginResponseEntity).flatMap(DependenciesHandler(loginResponseEntity, this))
    }

    /**
     * The second URL comes from account.findClientConfigurationUrl(); a null there throws
     * NullPointerException through !!.
     */
    private fun fetchClientConfiguration(loginResponseEntity: Result): Single<*> {
        val loginResponse = loginResponseEntity.data as ClaimFormData
        return clientConfigurationRepository
            .fetchClientConfiguration(loginResponse.account!!.clientConfigurationUrl, loginResponse.account!!.findClientConfigurationUrl()!!)
            .compose(threadingProvider.applySchedulers())
            .flatMap(ClientConfigHandler(loginResponseEntity))
    }

    private fun fetchCommuterBenefits(loginResponseEntity: Result): Single<*> {
        val loginResponse = loginResponseEntity.data as ClaimFormData
        // Skipped only when the spending account disallows commuter benefits and the profile is
        // not enrolled in commuter; the shared Result is then emitted unchanged. For example,
        // comPmbAllowed false with enrolledInCommuter true still fetches.
        if (!loginResponse.account!!.spendingAccount.comPmbAllowed) {
            val loginResponse2 = loginResponseEntity.data as ClaimFormData
            if (!loginResponse2.account!!.productEnrollmentProfile.enrolledInCommuter) {
                return Single.just(loginResponseEntity)
            }
        }
        return commuterRepository
            .fetchCommuterBenefits(
                (loginResponseEntity.data as ClaimFormData).account!!.clientConfigurationUrl,
                (loginResponseEntity.data as ClaimFormData).schedule!!.getLinkUrl("commuterBenefitsURL")
            )
            .compose(threadingProvider.applySchedulers())
            .flatMap(CommuterBenefitsHandler(loginResponseEntity, this))
    }

    private fun fetchCommuterCurrentBenefits(loginResponseEntity: Result): Single<*> {
        // Guarded by a feature switch. When the switch is off, no request is made and the shared
        // Result is emitted untouched.
        return if (featuresAvailableProvider.isCommuterCurrentBenefitsEnabled()) {
            commuterRepository
                .fetchCommuterCurrentBenefits(
                    (loginResponseEntity.data as ClaimFormData).account!!.clientConfigurationUrl,
                    (loginResponseEntity.data as ClaimFormData).schedule!!.getLinkUrl("commuterCurrentBenefits")
                )
                .compose(threadingProvider.applySchedulers())
                .flatMap(CommuterBenefitCardsHandler(loginResponseEntity))
        } else {
            Single.just(loginResponseEntity)
        }
    }

    private fun fetchEmployeeAppSettings(loginResponseEntity: Result): Single<*> {
        val loginResponse = loginResponseEntity.data as ClaimFormData
        return employeeAppSettingsRepository
            .get(loginResponse.account!!.clientConfigurationUrl, loginResponse.schedule!!.getLinkUrl("getEmployeeAppSettingsUrl"))
            .compose(threadingProvider.applySchedulers())
            .flatMap(EmployeeAppSettingsHandler(loginResponseEntity, this))
    }

    private fun fetchEmployeeSettings(loginResponseEntity: Result): Single<*> {
        return if (featuresAvailableProvider.isEmployeeSettingsEnabled()) {
            employeeSettingsRepository
                .fetchByToken(
                    (loginResponseEntity.data as ClaimFormData).account!!.clientConfigurationUrl,
                    (loginResponseEntity.data as ClaimFormData).schedule!!.getLinkUrl("getEmployeeSettingsUrl")
                )
                .compose(threadingProvider.applySchedulers())
                .flatMap(EmployeeSettingsHandler(loginResponseEntity))
        } else {
            (loginResponseEntity.data as ClaimFormData?)?.status = EmployeeSettingsFlags()
            // With the feature off, default EmployeeSettingsFlags are put into status, so the
            // status!! in applyLoginResponse still holds.
            Single.just(loginResponseEntity)
        }
    }

    private fun fetchEverEnrolledPlans(loginResponseEntity: Result): Single<*> {
        val loginResponse = loginResponseEntity.data as ClaimFormData
        return enrolledPlansRepository
            .load(
                loginResponse.account!!.clientConfigurationUrl,
                loginResponse.account!!.profileId,
                loginResponse.schedule!!.getLinkUrl("everEnrolledPlansURL")
            )
            .compose(threadingProvider.applySchedulers())
            .flatMap(EnrolledPlansHandler(loginResponseEntity))
    }

    private fun downloadEnrolledPlansAndDependencies(loginResponseEntity: Result): Single<*> {
        // Wellness benefits are only fetched once the enrolled plans call succeeded.
        return this.fetchEverEnrolledPlans(loginResponseEntity).flatMap { loginResponseEntityResultEntity: Any ->
            if ((loginResponseEntityResultEntity as Result).isSuccess) {
                // fetchWellnessBenefits returns null when it catches ArrayOutOfBoundsException,
                // and !! turns that null into NullPointerException.
                val response2 = this.fetchWellnessBenefits(loginResponseEntity)
                // EnrolledPlansResultMapper receives the original shared Result alongside the
                // wellness outcome.
                response2!!.map(EnrolledPlansResultMapper(loginResponseEntity))
            } else {
                // A failed plans fetch emits the original shared Result, not the failure itself.
                Single.just(loginResponseEntity)
            }
        }
    }

    /**
     * The repository may return null; !! then throws NullPointerException before any scheduler is
     * applied. The same holds for the messages fetch below.
     */
    private fun fetchPushNotificationSettings(loginResponseEntity: Result): Single<*> {
        val loginResponse = loginResponseEntity.data as ClaimFormData
        return notificationSettingsRepository
            .getNotificationSettings(
                loginResponse.account!!.clientConfigurationUrl,
                loginResponse.schedule!!.getLinkUrl("getPushNotificationSettingsURL")
            )!!
            .compose(threadingProvider.applySchedulers())
            .flatMap(NotificationSettingsMapper(loginResponseEntity))
    }

    private fun fetchPushNotificationMessages(loginResponseEntity: Result): Single<*> {
        val loginResponse = loginResponseEntity.data as ClaimFormData
        return notificationMessagesRepository
            .getNotificationMessages(loginResponse.account!!.clientConfigurationUrl, loginResponse.schedule!!.getLinkUrl("getPushNotificationMessagesURL"))!!
            .compose(threadingProvider.applySchedulers())
            .flatMap(NotificationsMapper(loginResponseEntity))
    }

    /**
     * Fetched only when the spending account allows wellness benefits; otherwise the shared Result
     * passes through. Returns null only when ArrayOutOfBoundsException is caught.
     */
    private fun fetchWellnessBenefits(loginResponseEntity: Result): Single<*>? {
        return try {
            val loginResponse = loginResponseEntity.data as ClaimFormData
            if (loginResponse.account!!.spendingAccount.wellPmbAllowed) {
                wellnessRepository
                    .getWellnessData(
                        (loginResponseEntity.data as ClaimFormData).account!!.clientConfigurationUrl,
                        (loginResponseEntity.data as ClaimFormData).schedule!!.getLinkUrl("wellnessBenefitsURL")
                    )
                    .compose(threadingProvider.applySchedulers())
                    .flatMap(WellnessMapper(loginResponseEntity))
            } else {
                Single.just(loginResponseEntity)
            }
        } catch (e: ArrayOutOfBoundsException) {
            null
        }
    }

    /**
     * Builds the dependents map handed to resourcesRepository.update. Spending-account dependents
     * get the value 6 and wellness dependents get the value 8.
     */
    private fun buildDependentsMap(
        spendingAccountDependents: List<Dependent2>?,
        wellDependents: List<DependentEntity>?
    ): Map<*, *>? {
        return try {
            // A plain HashMap, so iteration order is not insertion order. Two null lists give an
            // empty map.
            val linkedHashMap = HashMap<Any, Any>()
            if (spendingAccountDependents != null) {
                for (dependent in spendingAccountDependents) {
                    linkedHashMap[dependent] = 6 // 0x6
                }
            }
            if (wellDependents != null) {
                for (dependentEntity in wellDependents) {
                    // Wellness dependents are added second, so a key equal to an earlier
                    // spending-account dependent has its 6 overwritten by 8.
                    linkedHashMap[dependentEntity] = 8 // 0x8
                }
            }
            linkedHashMap
        } catch (e: ArrayOutOfBoundsException) {
            null
        }
    }

    override val loginSettings: LoginSettingsEntity?
        get() = try {
            loginRepository.getPersistentLoginSettings()
        } catch (e: ArrayOutOfBoundsException) {
            null
        }

    /**
     * An ArrayOutOfBoundsException during the lookup yields false, the same answer as when
     * settings exist.
     */
    override fun hasNoLoginSettings(): Boolean =
        try {
            loginRepository.getPersistentLoginSettings() == null
        } catch (e: ArrayOutOfBoundsException) {
            false
        }

    /**
     * Fills in or blanks the credentials before saving. With biometrics on or a non-empty PIN,
     * password and sessionKey are copied from the current session (saveCredentials sets sessionKey
     * to the username chars); otherwise both become empty arrays. This method catches nothing.
     */
    fun saveLoginSettings(loginSettingsEntity: LoginSettingsEntity) {
        // Example: biometrics off with a four-char PIN keeps the credentials, while biometrics off
        // with an empty PIN stores an empty username and an empty password.
        if (loginSettingsEntity.isBiometricsEnabled || loginSettingsEntity.pin.size != 0) {
            // Requires a current session; a null one makes !! throw NullPointerException.
            val password = currentSessionRepository.get()!!.password
            loginSettingsEntity.password = password
            val sessionKey = currentSessionRepository.get()!!.sessionKey
            loginSettingsEntity.username = sessionKey
        } else {
            val charArray: CharArray = CharArray(0)
            loginSettingsEntity.password = charArray
            val charArray2: CharArray = CharArray(0)
            loginSettingsEntity.username = charArray2
        }
        loginRepository.setLoginSettings(loginSettingsEntity)
    }

    /**
     * Declared open, so subclasses can change how the setup pair is stored. Exceptions other than
     * ArrayOutOfBoundsException propagate.
     */
    open fun saveLoginSetupMethod(loginSetupMethod: BooleanPair) {
        try {
            loginRepository.setLoginSetupMethod(loginSetupMethod)
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun getLoginSetupMethod(): BooleanPair? =
        try {
            loginRepository.getLoginSetupMethod()
        } catch (e: ArrayOutOfBoundsException) {
            null
        }

    /**
     * Records a successful login: the last username, the cleared temp user, the optional saved
     * username, the current session, refreshed login settings and the profile id in per-user local
     * data. The session has to be saved before the username check below, because saveLoginSettings
     * reads password and sessionKey from it.
     */
    private fun saveCredentials(username: String, userToken: String) {
        // getLoginOptions must be non-null; its password becomes the session password.
        val loginParameters = loginRepository.getLoginOptions()!!
        // The characters of the second argument become the session's sessionIv.
        val charArray: CharArray = userToken.toCharArray()
        loginRepository.saveLastUsername(username)
        tempUserRepository.saveTempUser(com.elrifen.d_entity.bean.TempUserEntity("", "")) // the login in progress has finished
        // The login screen's "Save username": the name is kept for the next start, else forgotten.
        usernameSaveRepository.saveUsername(if (usernameSaveRepository.isSaveUsernameEnabled()) username else null)
        // The existing session object is updated in place and then saved. sessionId is reset to
        // null, and isActive follows the feature switch.
        val currentSession = currentSessionRepository.get()!!
        currentSession.sessionKey = username.toCharArray()
        currentSession.sessionIv = charArray
        currentSession.password = loginParameters.password
        currentSession.isActive = featuresAvailableProvider.isActiveSessionEnabled()
        currentSession.sessionId = null
        currentSessionRepository.saveCurrentSession(currentSession)
        // Stored settings are re-saved only when they belong to this username, which copies the
        // new session password into them; settings of another user are left alone.
        if (username == String(loginRepository.getPersistentLoginSettings()?.username ?: CharArray(0))) {
            val loginSettingsEntity: LoginSettingsEntity? = loginRepository.getPersistentLoginSettings()
            if (loginSettingsEntity != null) {
                saveLoginSettings(loginSettingsEntity)
            }
        }
        // profileId is read from userProfileRepository, so the profile must already be saved, and
        // applyLoginResponse does that first.
        val userLocalData = userLocalDataRepository.getUserLocalData(username)
        userLocalData.profileId = userProfileRepository.get().profileId
        userLocalDataRepository.saveUserLocalData(userLocalData)
    }

    /**
     * Resets per-user caches after a login. The calls that return a reactive type are subscribed
     * with no callbacks, so this method does not observe their outcome.
     */
    private fun clearSessionData() {
        intercomRepository.reset().subscribe()
        healthPlanCarriersRepository.clear().subscribe()
        statesRepository.reset().subscribe()
        appRatingRepository.resetInvitationStatus()
        claimsAndActivityRepository.clearClaimsAndActivity().subscribe()
        claimsAndActivityRepository.reset()
        // The provider, expense-type and custom-instruction caches survive only when a session can
        // be resumed and the profile username equals the session's passcode chars. Because ||
        // short-circuits, the session is read only when resume is possible.
        if (!resumeSessionRepo.isResumeSessionPossible() ||
            userProfileRepository.get().username != String(currentSessionRepository.get()!!.passcode)
        ) {
            providerRepository.clearProviders()
            expenseTypesRepository.clearExpenseTypes()
            customInstructionsRepository.clearCache()
        }
        // Stored files and their directory are cleared on every call.
        fileRepository.clearFiles()
        fileRepository.clearDirectory()
    }

    /**
     * Stamps the last-login time when none exists (-1L) or the recorded one is older than 182
     * days, so a recent time is not moved forward.
     */
    private fun updateLastLoginIfNeeded() {
        if (loginRepository.getLastLoginTime() == -1L || isLoginExpired()) {
            loginRepository.updateLastLoginTime()
        }
    }

    /**
     * Each wrapper lets the nested mapper classes call one private fetch or persist method and
     * turns ArrayOutOfBoundsException into null, or into nothing for applyLoginResponseSafely.
     * Callers in this class apply !! to the result, so such a null becomes NullPointerException
     * inside the Rx chain.
     */
    companion object {

        fun fetchAppMessagesSafely(impl: BaseLoginUseCaseImpl, loginResponseEntity: Result): Single<*>? {
            return try {
                impl.fetchAppMessages(loginResponseEntity)
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

        fun fetchCfmsSettingsSafely(impl: BaseLoginUseCaseImpl, loginResponseEntity: Result): Single<*>? {
            return try {
                impl.chainCfmsSettingsFetch(loginResponseEntity)
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

        fun fetchClientConfigurationSafely(impl: BaseLoginUseCaseImpl, loginResponseEntity: Result): Single<*>? {
            return try {
                impl.fetchClientConfiguration(loginResponseEntity)
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

        fun fetchCommuterBenefitsSafely(impl: BaseLoginUseCaseImpl, loginResponseEntity: Result): Single<*>? {
            return try {
                impl.fetchCommuterBenefits(loginResponseEntity)
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

        fun fetchCommuterCurrentBenefitsSafely(impl: BaseLoginUseCaseImpl, loginResponseEntity: Result): Single<*>? {
            return try {
                impl.fetchCommuterCurrentBenefits(loginResponseEntity)
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

        fun fetchEmployeeAppSettingsSafely(impl: BaseLoginUseCaseImpl, loginResponseEntity: Result): Single<*>? {
            return try {
                impl.fetchEmployeeAppSettings(loginResponseEntity)
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

        fun fetchEmployeeSettingsSafely(impl: BaseLoginUseCaseImpl, loginResponseEntity: Result): Single<*>? {
            return try {
                impl.fetchEmployeeSettings(loginResponseEntity)
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

        fun downloadEnrolledPlansAndDependenciesSafely(impl: BaseLoginUseCaseImpl, loginResponseEntity: Result): Single<*>? {
            return try {
                impl.downloadEnrolledPlansAndDependencies(loginResponseEntity)
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

        fun fetchPushNotificationSettingsSafely(impl: BaseLoginUseCaseImpl, loginResponseEntity: Result): Single<*>? {
            return try {
                impl.fetchPushNotificationSettings(loginResponseEntity)
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

        fun fetchPushNotificationMessagesSafely(impl: BaseLoginUseCaseImpl, loginResponseEntity: Result): Single<*>? {
            return try {
                impl.fetchPushNotificationMessages(loginResponseEntity)
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

        fun fetchWellnessBenefitsSafely(impl: BaseLoginUseCaseImpl, loginResponseEntity: Result): Single<*>? {
            return try {
                impl.fetchWellnessBenefits(loginResponseEntity)
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

        /**
         * Called by ProfileCacheMapper only after all five zipped fetches have filled in the
         * shared response.
         */
        @Throws(ParseException::class)
        fun applyLoginResponseSafely(impl: BaseLoginUseCaseImpl, loginResponse: ClaimFormData) {
            try {
                impl.applyLoginResponse(loginResponse)
            } catch (e: ArrayOutOfBoundsException) {
            }
        }
    }

    /**
     * First step after the login call: maps each emitted Result to the next Single of the chain.
     */
    internal class LoginResponseMapper(private val impl: BaseLoginUseCaseImpl) : Function<Any, SingleSource<*>> {
        override fun apply(o: Any): SingleSource<*>? {
            return try {
                // A null from apply, returned when PostUserProfileArrayException is caught, makes
                // RxJava's flatMap fail with NullPointerException.
                applyLoginResponse(o as Result)
            } catch (e: PostUserProfileArrayException) {
                null
            }
        }

        internal fun applyLoginResponse(loginResponseEntity: Result): SingleSource<*> {
            // Failed logins and responses without an account skip all follow-up fetches and are
            // emitted as they are.
            if (!loginResponseEntity.isSuccessful || (loginResponseEntity.data as ClaimFormData?)?.account == null) {
                return Single.just(loginResponseEntity)
            }
            // Local data for this username is deleted before anything is fetched;
            // ProfileLoadMapper later reads it again through getUserLocalData.
            impl.userLocalDataRepository.deleteUserLocalData((loginResponseEntity.data!! as ClaimFormData).account!!.username)
            // The client configuration is fetched first, subscribed on the io scheduler.
            // Everything else waits on its Result in ProfileLoadMapper.
            return fetchClientConfigurationSafely(impl, loginResponseEntity)!!
                .subscribeOn(Schedulers.io())
                .flatMap(ProfileLoadMapper(impl, loginResponseEntity))
        }

        /**
         * Holds the original login Result. The Result passed to apply is the outcome of the
         * client-configuration fetch.
         */
        internal class ProfileLoadMapper(
            private val impl: BaseLoginUseCaseImpl,
            private val result: Result
        ) : Function<Any, SingleSource<*>> {
            override fun apply(o: Any): SingleSource<*>? {
                return try {
                    loadProfile(o as Result)
                } catch (e: PostUserProfileArrayException) {
                    null
                }
            }

            internal fun loadProfile(loginResponseEntityResultEntity: Result): SingleSource<*> {
                if (loginResponseEntityResultEntity.isSuccessful) {
                    val userLocalData = impl.userLocalDataRepository.getUserLocalData((result.data!! as ClaimFormData).account!!.username)
                    // locked is set from the login response's schedule.passwordResetEnabled and
                    // saved before the five fetches start.
                    userLocalData.locked = (result.data as ClaimFormData).schedule!!.passwordResetEnabled
                    impl.userLocalDataRepository.saveUserLocalData(userLocalData)
                    // Single.zip emits only after all five Singles succeed. If any of them errors,
                    // the zip errors and the persist step never runs. The order of the sources
                    // only fixes the zipper's argument order.
                    return Single.zip(
                        fetchEmployeeAppSettingsSafely(impl, result)!!,
                        fetchEmployeeSettingsSafely(impl, result)!!,
                        fetchCommuterBenefitsSafely(impl, result)!!,
                        fetchCfmsSettingsSafely(impl, result)!!,
                        fetchAppMessagesSafely(impl, result)!!,
                        object : Function5<Any, Any, Any, Any, Any, Any> {
                            override fun apply(
                                first: Any,
                                second: Any,
                                third: Any,
                                fourth: Any,
                                fifth: Any
                            ): Any {
                                return try {
                                    combineResults(
                                        first as Result,
                                        second as Result,
                                        third as Result,
                                        fourth as Result,
                                        fifth as Result
                                    )
                                } catch (e: PostUserProfileIoException) {
                                    // RxJava's zip ends with this error when its zipper returns null.
                                    throw NullPointerException("The zipper returned a null value")
                                }
                            }

                            // All five results are ignored. The zip works only as a wait point,
                            // and the shared login Result, wrapped in a Single, is what moves on.
                            internal fun combineResults(
                                first: Result,
                                second: Result,
                                third: Result,
                                fourth: Result,
                                fifth: Result
                            ): Single<*> {
                                return Single.just(result)
                            }
                        }).map(ProfileCacheMapper(result, impl))
                }
                // A failed client-configuration fetch ends the chain with a new Result that
                // carries only that error; the login data is not passed on.
                return Single.just(Result(loginResponseEntityResultEntity.error as ApiError?))
            }

            /**
             * Last step: persists the shared response once the zip has emitted, then returns that
             * same Result to subscribers.
             */
            internal class ProfileCacheMapper(
                private val result: Result,
                private val impl: BaseLoginUseCaseImpl
            ) : Function<Any, Any?> {
                @Throws(ParseException::class)
                override fun apply(o: Any): Any? {
                    return try {
                        // The zip emits a Single, hence the cast. A null returned after
                        // PostUserProfileIoException makes map fail with NullPointerException.
                        cacheProfile(o as Single<*>)
                    } catch (e: PostUserProfileIoException) {
                        null
                    }
                }

                @Throws(ParseException::class)
                internal fun cacheProfile(it: Single<*>): Result {
                    // Persists only a successful result that still carries a ClaimFormData with an
                    // account; otherwise the Result is returned unsaved.
                    if (result.isSuccessful && result.data != null && (result.data as ClaimFormData?)?.account != null) {
                        applyLoginResponseSafely(impl, result.data as ClaimFormData)
                    }
                    return result
                }
            }
        }
    }

    /**
     * Merges the outcome of a wellness fetch into the shared login response.
     */
    internal class WellnessMapper(private val result: Result) : Function<Any, SingleSource<*>> {
        override fun apply(o: Any): SingleSource<*>? {
            return try {
                applyWellness(o as Result)
            } catch (e: WellnessNullException) {
                null
            }
        }

        internal fun applyWellness(wellnessEntityResultEntity: Result): SingleSource<*> {
            if (wellnessEntityResultEntity.isSuccessful) {
                val wellnessEntity = wellnessEntityResultEntity.data as WellnessEntity
                // For each wellness benefit, any enrolled plan with planId 8 and the same
                // dateMillis lends its name. With several matches the last one in items wins, and
                // a benefit with no match keeps its own name.
                for (wellBenefit in wellnessEntity.wellBenefits) {
                    val employeeSettings = result.data!! as ClaimFormData
                    val items = employeeSettings.items
                    if (items != null) {
                        for (employeeBenefitPlan in items as List<EnrolledPlan2>) {
                            if (employeeBenefitPlan.planId == 8L &&
                                wellBenefit.dateMillis == employeeBenefitPlan.dateMillis) {
                                wellBenefit.name = employeeBenefitPlan.name
                            }
                        }
                    }
                }
                (result.data as ClaimFormData?)?.profile = wellnessEntity
            } else {
                // On failure the error is handed to the shared Result's d method, and profile is
                // left unchanged.
                result.d(wellnessEntityResultEntity.error)
            }
            // Both branches emit the shared Result, so a failed wellness fetch does not fail the
            // chain.
            return Single.just(result)
        }
    }

    internal class NotificationsMapper(private val result: Result) : Function<Any, SingleSource<*>> {
        override fun apply(o: Any): SingleSource<*>? {
            return try {
                applyNotifications(o as Result)
            } catch (e: NotificationsNullException) {
                null
            }
        }

        /**
         * Stores the fetched messages in notes, which applyLoginResponse later reads; a failed
         * fetch still emits the shared Result.
         */
        internal fun applyNotifications(notificationsResultEntity: Result): SingleSource<*> {
            if (notificationsResultEntity.isSuccessful) {
                (result.data as ClaimFormData?)?.notes = notificationsResultEntity.data as List<BenefitEntityBase>?
            } else {
                result.d(notificationsResultEntity.error)
            }
            return Single.just(result)
        }
    }

    internal class NotificationSettingsMapper(private val result: Result) : Function<Any, SingleSource<*>> {
        override fun apply(o: Any): SingleSource<*>? {
            return try {
                applyNotificationSettings(o as Result)
            } catch (e: NotificationSettingsParseException) {
                null
            }
        }

        /**
         * Same pattern with the errors field, which applyLoginResponse reads as notification
         * settings.
         */
        internal fun applyNotificationSettings(notificationsSettingsResultEntity: Result): SingleSource<*> {
            if (notificationsSettingsResultEntity.isSuccessful) {
                (result.data as ClaimFormData?)?.errors = notificationsSettingsResultEntity.data as List<BenefitEntityBase>?
            } else {
                result.d(notificationsSettingsResultEntity.error)
            }
            return Single.just(result)
        }
    }

    /**
     * Exception types caught by the try blocks above; each carries no message and no state.
     */
    class ArrayOutOfBoundsException : RuntimeException()
    class PostUserProfileArrayException : RuntimeException()
    class PostUserProfileIoException : RuntimeException()
    class WellnessNullException : RuntimeException()
    class NotificationsNullException : RuntimeException()
    class NotificationSettingsParseException : RuntimeException()
}
