package repository

import com.elrifen.d_entity.bean.CfmsSettingsEntity

/**
 * The signed-in user's CFMS settings, kept per username (CfmsSettingsRepositoryImpl).
 */
interface CfmsSettingsRepository {

    fun getCfmsSettings(username: String?): CfmsSettingsEntity?

    fun saveCfmsSettings(cfmsSettingsEntity: CfmsSettingsEntity?, username: String?)
}
