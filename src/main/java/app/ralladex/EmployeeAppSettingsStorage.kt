/*
 * Keeps the employee app settings in the inherited value slot for AppSettingsVolatileStorage
 * callers. Each save overwrites what was stored, so the last save wins, and get hands back exactly
 * what that save stored.
 */
package app.ralladex

import com.elrifen.d_entity.bean.EmployeeAppSettings
import appsettings.AppSettingsVolatileStorage

class EmployeeAppSettingsStorage : ValueHolder(), AppSettingsVolatileStorage {
    /**
     * The cast is nullable, so an unset value returns null.
     */
    override fun get(): EmployeeAppSettings? = try {
        value as EmployeeAppSettings?
    } catch (ex2: com.elrifen.ezreceipts.a_framework.storage.volatil.EmployeeAppSettingsRallaDexImpl.ArrayOutOfBoundsException) {
        null
    }

    override fun save(employeeAppSettingsEntity: EmployeeAppSettings) {
        try {
            value = employeeAppSettingsEntity
        } catch (ex2: com.elrifen.ezreceipts.a_framework.storage.volatil.EmployeeAppSettingsRallaDexImpl.ArrayOutOfBoundsException) {
        }
    }
}
