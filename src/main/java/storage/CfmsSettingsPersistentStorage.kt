package storage

import com.elrifen.d_entity.bean.CfmsSettingsEntity

/**
 * Keeps each user's CFMS settings on the device, by username.
 */
interface CfmsSettingsPersistentStorage {

    fun getCfmsSettings(username: String?): CfmsSettingsEntity?

    fun saveCfmsSettings(cfmsSettingsEntity: CfmsSettingsEntity?, username: String?)
}
