package com.elrifen.b_adapter.repository.ee_app_settings

import appsettings.AppSettingsRemoteStorage
import appsettings.AppSettingsVolatileStorage
import io.reactivex.functions.Consumer
import com.elrifen.d_entity.bean.EmployeeAppSettings
import javax.inject.Inject
import app.repository.EmployeeAppSettingsRepository
import io.reactivex.Single
import result.Result

/**
 * Reads come from the volatile storage. Remote calls update it only after a successful result, so
 * a failed request never overwrites cached settings.
 */
class EmployeeAppSettingsRepositoryImpl : EmployeeAppSettingsRepository {

    @Inject
    lateinit var employeeAppSettingsRemoteStorage: AppSettingsRemoteStorage

    @Inject
    lateinit var employeeAppSettingsRallaDex: AppSettingsVolatileStorage

    override fun get(): EmployeeAppSettings? {
        // Returns the cached value without a network call, which may be null.
        return employeeAppSettingsRallaDex.get()
    }

    override fun saveEmployeeAppSettings(employeeAppSettingsEntity: EmployeeAppSettings) {
        employeeAppSettingsRallaDex.save(employeeAppSettingsEntity)
    }

    /**
     * Fetch the employee appSettings remotely and automatically save it if the fetch was successful
     *
     * @param userToken - the user's access token
     *
     * @param employeeAppSettingsUrl - the employee appSettings url
     *
     * @return - the AppSettings entity (result)
     */
    override fun get(userToken: String?, employeeAppSettingsUrl: String): Single<*> {
        return (employeeAppSettingsRemoteStorage.getEmployeeAppSettings(userToken, employeeAppSettingsUrl) as Single<Result>)
            .doOnSuccess(Consumer<Result> { appSettingsEntityResult ->
                if (appSettingsEntityResult.isSuccess) {
                    // A failed result leaves the previously cached settings in place.
                    employeeAppSettingsRallaDex.save(appSettingsEntityResult.data as EmployeeAppSettings)
                }
            })
    }

    /**
     * Changes the crash reports option remotely and, if the request was successful, stores the new
     * value in the volatile settings
     */
    override fun changeUpdateCrashReportsOption(
        url: String,
        enabled: Boolean
    ): Single<*> {
        return (employeeAppSettingsRemoteStorage.updateCrashReports(url, enabled) as Single<Result>)
            .doOnSuccess(Consumer<Result> { appSettingsResultEntity ->
                if (appSettingsResultEntity.isSuccess) {
                    // Read-modify-write: only the crash reports flag changes, so the other cached
                    // fields keep their values. This runs only after the remote change succeeded.
                    val employeeAppSettings = employeeAppSettingsRallaDex.get()

                    if (employeeAppSettings != null) {
                        employeeAppSettings.setEnabledA(enabled)

                        employeeAppSettingsRallaDex.save(employeeAppSettings)
                    }
                }
            })
    }
}
