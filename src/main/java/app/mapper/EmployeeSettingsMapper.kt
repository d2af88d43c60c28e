/*
 * Copies four boolean flags from an EmployeeFlags response onto a new EmployeeSettingsFlags; map
 * casts its input and passes it to toEmployeeSettings.
 */
package app.mapper

import app.dto.EmployeeFlags
import com.elrifen.d_entity.bean.EmployeeSettingsFlags
import com.elrifen.ezreceipts.a_framework.storage.mappers.EmployeeSettingsResultToEntityResultMapper

class EmployeeSettingsMapper : ResultMapper() {

    override fun map(o:Any?):Any? =
        try { toEmployeeSettings(o as EmployeeFlags) }
        catch (e: EmployeeSettingsResultToEntityResultMapper.NullPointerException) { null }

    protected fun toEmployeeSettings(inData: EmployeeFlags) : EmployeeSettingsFlags? {
        // This catch and the one in map turn the same exception type into a null result, so a
        // half-filled object is never returned.
        return try {
            EmployeeSettingsFlags().apply {
                isFlagA = inData.eeOptedInFor2Fa
                isFlagB = inData.hsaOnCallEverEnabled
                isFlagC = inData.obtaRoGroupAndSortEnabled
                isFlagD = inData.obtaRoShowCarrierListEnabled
            }
        } catch (e: EmployeeSettingsResultToEntityResultMapper.NullPointerException) {
            null
        }
    }
}
