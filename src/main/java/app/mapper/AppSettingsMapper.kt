/*
 * Turns an app-settings response into one EmployeeAppSettings by scanning its typeId/value pairs
 * and setting the entity field that matches each known id; map casts its input and passes it to
 * toAppSettings.
 */
package app.mapper

import app.dto.AppSettingsResponse
import com.elrifen.d_entity.bean.EmployeeAppSettings
import com.elrifen.ezreceipts.a_framework.storage.mappers.EmployeeAppSettingsResultToEntityResultMapper

class AppSettingsMapper : ResultMapper() {

    override fun map(o:Any?):Any? =
        try { toAppSettings(o as AppSettingsResponse) }
        catch (e: EmployeeAppSettingsResultToEntityResultMapper.IOException) { null }

    protected fun toAppSettings(inData: AppSettingsResponse) : EmployeeAppSettings {
        val entity : EmployeeAppSettings = EmployeeAppSettings()

        // Only the exact, case-sensitive text YES counts as true. Unknown typeIds are skipped, a
        // repeated id ends with its last value, and ids never seen leave the entity's defaults.
        for (eas in inData.employeeAppSettings) {
            when (eas.typeId) {
                "inviteToRateTheApp" -> entity.isEnabledD = "YES" == eas.value
                "isEnhancedReceiptCaptureFeatureEnabled" -> entity.setEnabledB("YES" == eas.value)
                "refId" -> entity.description = eas.value
                "isDiagnosticReportingEnabled" -> entity.isEnabledA = "YES" == eas.value
                "isPdfUploadFeatureEnabled" -> entity.isEnabledC = "YES" == eas.value
            }
        }

        return entity
    }
}
