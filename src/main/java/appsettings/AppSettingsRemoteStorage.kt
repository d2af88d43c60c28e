package appsettings

import io.reactivex.Single

/**
 * The employee's app settings on the server; each answer is a result.Result.
 */
interface AppSettingsRemoteStorage {
    fun getEmployeeAppSettings(userToken: String?, employeeAppSettingsUrl: String): Single<*>

    fun updateCrashReports(url: String, isCrashReportsEnabled: Boolean): Single<*>
}
