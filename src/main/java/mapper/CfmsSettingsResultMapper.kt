package mapper

import app.dto.CfmsSettingsHolder
import app.mapper.ResultMapper
import com.elrifen.d_entity.bean.CfmsSettingsEntity
import com.elrifen.d_entity.bean.PairEntity

/**
 * Maps the server's CFMS settings to the entity: the settings tag becomes the settings name and
 * each key/value pair a PairEntity, in the server's order. An unchanged answer (304, no body)
 * maps to null.
 */
class CfmsSettingsResultMapper : ResultMapper() {

    override fun map(input: Any?): Any? {
        val settings = (input as CfmsSettingsHolder?)?.cfmsSettings ?: return null
        val entity = CfmsSettingsEntity()
        entity.settingsName = settings.cfmsSettingsTag
        entity.settings = settings.cfmsSetting.map { PairEntity(it.key, it.value) }
        return entity
    }
}
