package repository

import com.elrifen.d_entity.bean.CfmsSettingsEntity
import io.reactivex.Single

/**
 * The signed-in user's CFMS settings, kept per username (CfmsSettingsRepositoryImpl).
 */
interface CfmsSettingsRepository {

    fun getCfmsSettings(username: String?): CfmsSettingsEntity?

    fun saveCfmsSettings(cfmsSettingsEntity: CfmsSettingsEntity?, username: String?)

    /** Fetches the user's CFMS settings from the server (sending the stored settings name). */
    fun fetchCfmsConfig(userToken: String, username: String, url: String): Single<*>
}
