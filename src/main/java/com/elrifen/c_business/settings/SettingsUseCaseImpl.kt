package com.elrifen.c_business.settings

import app.repository.EmployeeAppSettingsRepository
import javax.inject.Inject
import repository.CurrentSessionRepository
import result.Result
import sc.q_2
import settings.SettingsUseCase

/**
 * Reads and changes the employee's app settings for the user of the current session: the session's
 * login names the employee and its token is the key the server asks for.
 */
class SettingsUseCaseImpl : SettingsUseCase {

    @Inject
    lateinit var employeeAppSettingsRepository: EmployeeAppSettingsRepository

    @Inject
    lateinit var currentSessionRepository: CurrentSessionRepository

    @Suppress("UNCHECKED_CAST")
    override fun updateCrashReports(enabled: Boolean): q_2<Result> =
        employeeAppSettingsRepository.update(employeeId(), enabled) as q_2<Result>

    @Suppress("UNCHECKED_CAST")
    override fun fetchAppEmployeeSettings(): q_2<Result> =
        employeeAppSettingsRepository.fetch(apiKey(), employeeId()) as q_2<Result>

    private fun employeeId(): String? = currentSessionRepository.get()?.sessionKey?.let { String(it) }

    private fun apiKey(): String? = currentSessionRepository.get()?.sessionIv?.let { String(it) }
}
