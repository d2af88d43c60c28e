package com.elrifen.c_business.settings

import app.repository.ClientConfigurationRepository
import app.repository.EmployeeAppSettingsRepository
import io.reactivex.Single
import javax.inject.Inject
import com.elrifen.d_entity.bean.EmployeeSettingsFlags
import repository.CurrentSessionRepository
import repository.EmployeeSettingsRepository
import result.Result
import settings.SettingsUseCase

/**
 * Reads and changes the employee's app settings for the user of the current session: the client
 * configuration names the settings URL and the session's token is the key the server asks for.
 */
class SettingsUseCaseImpl : SettingsUseCase {

    @Inject
    lateinit var employeeAppSettingsRepository: EmployeeAppSettingsRepository

    @Inject
    lateinit var currentSessionRepository: CurrentSessionRepository

    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    lateinit var employeeSettingsRepository: EmployeeSettingsRepository

    @Inject
    lateinit var userLocalDataRepository: app.repository.UserLocalDataRepository

    // Once the server keeps the choice, the user's local data keeps it too: the crash handler
    // (CrashReporter.shouldReport) reads it there, as the login stores it from the app settings.
    @Suppress("UNCHECKED_CAST")
    override fun updateCrashReports(enabled: Boolean): Single<Result> =
        (employeeAppSettingsRepository.changeUpdateCrashReportsOption(settingsUrl(), enabled) as Single<Result>)
            .doOnSuccess { result ->
                val user = signedIn()
                val local = user?.let { userLocalDataRepository.getUserLocalData(it) }
                if (result.isSuccess && local != null) {
                    local.termsAccepted = enabled
                    userLocalDataRepository.saveUserLocalData(local)
                }
            }

    @Suppress("UNCHECKED_CAST")
    override fun fetchAppEmployeeSettings(): Single<Result> =
        employeeAppSettingsRepository.get(apiKey(), settingsUrl()) as Single<Result>

    private fun settingsUrl(): String = clientConfigurationRepository.get().getLinkUrl("getEmployeeAppSettingsUrl")

    private fun apiKey(): String? = currentSessionRepository.get()?.sessionIv?.let { String(it) }

    @Suppress("UNCHECKED_CAST")
    override fun getEmployeeSettings(): Single<Result> =
        employeeSettingsRepository.get(employeeSettingsUrl()) as Single<Result>

    @Suppress("UNCHECKED_CAST")
    override fun updateEmployeeSettings(status: Boolean): Single<Result> {
        // A copy of the kept flags with online access changed; the kept ones change when the server has them.
        val kept: EmployeeSettingsFlags? = employeeSettingsRepository.get()
        val flags = EmployeeSettingsFlags()
        flags.setFlagA(status)
        flags.setFlagB(kept?.isFlagB ?: false)
        flags.setFlagC(kept?.isFlagC ?: false)
        flags.setFlagD(kept?.isFlagD ?: false)
        return employeeSettingsRepository.update(employeeSettingsUrl(), flags) as Single<Result>
    }

    private fun employeeSettingsUrl(): String = clientConfigurationRepository.get().getLinkUrl("getEmployeeSettingsUrl")

    // The client configuration's isAppDiagnosticsReportingEnabled (kept as passwordResetEnabled by the mapper).
    override fun isOptionEnabled(): Boolean = clientConfigurationRepository.get().passwordResetEnabled

    @Inject
    lateinit var sessionUseCase: session.SessionUseCase

    @Inject
    lateinit var cfmsSettingsRepository: repository.CfmsSettingsRepository

    @Inject
    lateinit var loginRepository: repository.LoginRepository

    // The client's CFMS settings are the signed-in user's (saved at login under the session's username, which
    // stays while the session runs; the saved last username goes with "Reset login data").
    private fun signedIn(): String? = currentSessionRepository.get()?.sessionKey?.let { String(it) }

    private fun cfms(key: String): String? = cfmsSettingsRepository.getCfmsSettings(signedIn())?.getValue(key)

    override fun contactLoading(): Boolean = sessionUseCase.isChatEnabled()

    override fun contactEnabled(): Boolean = cfms("ppt_common_ezr_app_cs_phone") == "YES" && !cfms("ppt_common_customer_service_number").isNullOrBlank()

    override fun contactMessage(): String = cfms("ppt_common_customer_service_number") ?: ""

    // settings hub: the entries, links and stores the client's CFMS settings and configuration name.

    @Inject
    lateinit var fsaDirectPayRepository: repository.FsaDirectPayRepository

    /** A CFMS setting; null when the client's settings do not carry the key. */
    private fun cfmsOrNull(key: String): String? =
        cfmsSettingsRepository.getCfmsSettings(signedIn())?.settings?.firstOrNull { it.first == key }?.let { cfms(key) }

    private fun cfmsOn(key: String): Boolean = cfmsOrNull(key) == "YES"

    // The enrollment pages of the client configuration: 1 open season, 2 qualifying life event, 3 belated.
    override fun enrollFeds(enrollmentType: String): Single<Result> = Single.fromCallable {
        val config = clientConfigurationRepository.get()
        Result(when (enrollmentType) {
            "1" -> config.fedsEnrollmentOpenSeasonUrl
            "2" -> config.fedsEnrollmentQleUrl
            else -> config.fedsEnrollmentBelatedUrl
        })
    }

    // The FSA store's address: the client configuration's fsaStoreUrl (kept as environment by the mapper).
    override fun tagline(): String = clientConfigurationRepository.get().environment ?: ""

    // Downloads the document at the link into the app's cache; the Result holds its file.
    override fun loadDocument(token: String): Single<Result> = Single.fromCallable {
        try {
            val dir = java.io.File(com.elrifen.ezreceipts.EzReceiptsApp.getInstance().cacheDir, "documents")
            dir.mkdirs()
            val file = java.io.File(dir, android.net.Uri.parse(token).lastPathSegment ?: "document.pdf")
            java.net.URL(token).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            Result(com.elrifen.d_entity.bean.FileUploadEntity(null, "application/pdf", file.path))
        } catch (e: java.io.IOException) {
            Result(result.ApiError(e))
        }
    }

    override fun termsToken(): String = cfmsOrNull("ppt_common_user_agreement") ?: ""

    override fun isFsaEnabled(): Boolean = cfmsOn("ppt_common_fsa_store_link_on_ezr")

    @Suppress("UNCHECKED_CAST")
    override fun website(): Single<Result> = fsaDirectPayRepository.fetch() as Single<Result>

    override fun isSignedIn(): Boolean = loginRepository.isOidcLoginPending()

    override fun clearSession() = loginRepository.setOidcLoginPending(false)

    override fun accountId(): String? = loginRepository.getLastUsername()

    override fun reminderEnabled(): Boolean = sessionUseCase.isChatEnabled()
    override fun notificationsEnabled(): Boolean = cfmsOn("ppt_ezr_er_allows_push_notification")
    // The hub's row to online access (tap_bottom_sheet) is shown when the client's CFMS settings allow it.
    override fun verified(): Boolean = cfmsOn("online_access_allowed")
    // The privacy policy row: shown when the client's CFMS settings give the policy's link.
    override fun active(): Boolean = subtitle().isNotBlank()
    // The row that shows the customer service number and leads to contact us.
    override fun locked(): Boolean = contactEnabled()
    override fun archived(): Boolean = cfmsOn("ppt_common_ezr_app_version")
    override fun deleted(): Boolean = cfmsOn("ppt_common_ezr_app_external_flag")
    override fun pending(): Boolean = cfmsOn("ppt_common_ezr_app_data_sharing")
    // The row to the login preferences: the device keeps a user's login to change or reset.
    override fun trusted(): Boolean = loginRepository.getLastUsername() != null
    override fun emailOptIn(): Boolean = clientConfigurationRepository.get().fedsEnrollmentQleUrl.isNotEmpty()
    override fun phoneEnabled(): Boolean = cfmsOn("ppt_common_hsa_store_link_on_ezr")
    override fun mailEnabled(): Boolean = cfmsOn("ppt_common_fsa_store_link_on_ezr")
    override fun pushEnabled(): Boolean = clientConfigurationRepository.get().fedsEnrollmentBelatedUrl.isNotEmpty()
    override fun smsEnabled(): Boolean = clientConfigurationRepository.get().fedsEnrollmentOpenSeasonUrl.isNotEmpty()

    override fun title(): String = contactMessage()
    override fun subtitle(): String = cfmsOrNull("ppt_common_privacy_policy") ?: ""
    override fun hint(): String = cfmsOrNull("ppt_common_fsa_store_link_label") ?: ""
    override fun description(): String = cfmsOrNull("ppt_common_hsa_store_link_label") ?: ""
    override fun footer(): String = clientConfigurationRepository.get().helpUrl ?: ""

    // reimb: the client configuration's plaidBAVFeatureEnabled, which ClientConfigurationsResultMapper keeps as mfaEnabled
    override fun isBavEnabled(): Boolean = clientConfigurationRepository.get().mfaEnabled

    // notification settings: the push settings links of the client configuration, the session's cookie.

    @Inject
    lateinit var notificationSettingsRepository: repository.NotificationSettingsRepository

    @Suppress("UNCHECKED_CAST")
    override fun load(): Single<Result> = (notificationSettingsRepository.getNotificationSettings(apiKey(),
        clientConfigurationRepository.get().getLinkUrl("getPushNotificationSettingsURL")) as Single<Result>)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    @Suppress("UNCHECKED_CAST")
    override fun save(settings: List<com.elrifen.d_entity.bean.NotificationSettingEntity>): Single<Result> =
        (notificationSettingsRepository.updateNotificationSettings(
            clientConfigurationRepository.get().getLinkUrl("updatePushNotificationSettingsURL"), settings) as Single<Result>)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    override val isEnabled: Boolean
        get() = androidx.core.app.NotificationManagerCompat.from(com.elrifen.ezreceipts.EzReceiptsApp.getInstance()).areNotificationsEnabled()

    override val enabledFlag: Boolean
        get() = notificationSettingsRepository.isSettingsPromptShown()

    override fun reset() = notificationSettingsRepository.markSettingsPromptShown()

    override fun isClaimsAiAllowed(): Boolean = cfms("ppt_common_ezr_app_claims_ai_flow") == "YES"
}
