package appsettings

import reactive.Response2

/**
 * The employee's app settings on the server; each answer is a result.Result.
 */
interface AppSettingsRemoteStorage {
    fun getEmployeeAppSettings(userToken: String?, employeeAppSettingsUrl: String): Response2<*>

    fun updateCrashReports(url: String, isCrashReportsEnabled: Boolean): Response2<*>
}
