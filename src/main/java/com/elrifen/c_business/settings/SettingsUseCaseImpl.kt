package com.elrifen.c_business.settings

import app.repository.ClientConfigurationRepository
import app.repository.EmployeeAppSettingsRepository
import io.reactivex.Single
import javax.inject.Inject
import com.elrifen.d_entity.bean.EmployeeSettingsFlags
import repository.CurrentSessionRepository
import repository.EmployeeSettingsRepository
import result.Result
import sc.q_2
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

    @Suppress("UNCHECKED_CAST")
    override fun updateCrashReports(enabled: Boolean): q_2<Result> =
        q_2.adapt(employeeAppSettingsRepository.changeUpdateCrashReportsOption(settingsUrl(), enabled) as Single<Result>)

    @Suppress("UNCHECKED_CAST")
    override fun fetchAppEmployeeSettings(): q_2<Result> =
        q_2.adapt(employeeAppSettingsRepository.get(apiKey(), settingsUrl()) as Single<Result>)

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

    private fun cfms(key: String): String? = cfmsSettingsRepository.getCfmsSettings(loginRepository.getLastUsername())?.getValue(key)

    override fun contactLoading(): Boolean = sessionUseCase.isChatEnabled()

    override fun contactEnabled(): Boolean = cfms("ppt_common_ezr_app_cs_phone") == "YES" && !cfms("ppt_common_customer_service_number").isNullOrBlank()

    override fun contactMessage(): String = cfms("ppt_common_customer_service_number") ?: ""

    // reimb: the client configuration's plaidBAVFeatureEnabled, which ClientConfigurationsResultMapper keeps as mfaEnabled
    override fun isBavEnabled(): Boolean = clientConfigurationRepository.get().mfaEnabled
}
