package appsettings

import com.elrifen.d_entity.bean.EmployeeAppSettings

/**
 * The employee's app settings kept in memory for the session (app.ralladex.EmployeeAppSettingsStorage).
 */
interface AppSettingsVolatileStorage {
    fun get(): EmployeeAppSettings?

    fun save(employeeAppSettingsEntity: EmployeeAppSettings)
}
