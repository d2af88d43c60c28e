/*
 * Maps each entry of an EmailPreferences option list, in order, to a ProfileOptionEntity. Each
 * entry's id, on state, display text and changeability go into fields with different names. map
 * returns null only when the imported NullPointerException type is thrown.
 */
package app.mapper

import app.dto.EmailPreferences
import app.dto.ToggleOption
import com.elrifen.d_entity.bean.ProfileOptionEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.EmailOptionsToEntityResultMapper.NullPointerException

class EmailOptionsResultMapper : ResultMapper() {

    override fun map(input: Any?): Any? {
        return try {
                toEntities(input as EmailPreferences)
            }
            catch (ex: NullPointerException) {
                null
            }
    }

    protected fun toEntities(inData: EmailPreferences): List<ProfileOptionEntity>? {
        return inData.emailOptions.map {
            ProfileOptionEntity().apply {
                // After this cast, it is smart-cast to ToggleOption for the lines below.
                timestamp = (it as ToggleOption).id
                isRequired = it.isOn
                label = it.displayText
                visible = it.isChangeable
            }
        }
    }
}
