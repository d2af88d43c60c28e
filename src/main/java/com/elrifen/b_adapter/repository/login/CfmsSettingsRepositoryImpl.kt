/*
 * Keeps per-username CFMS settings in persistent storage and fetches the remote CFMS configuration
 * using the stored settings name. A local read returns null, and a local write is dropped, when
 * the storage throws the nested ParseException. The remote fetch has no such guard, so its
 * exceptions propagate.
 */
package com.elrifen.b_adapter.repository.login

import com.elrifen.d_entity.bean.CfmsSettingsEntity
import io.reactivex.Single
import javax.inject.Inject
import storage.CfmsSettingsPersistentStorage
import storage.CfmsSettingsStorage
import repository.CfmsSettingsRepository

class CfmsSettingsRepositoryImpl : CfmsSettingsRepository {

    @Inject lateinit var cfmsSettingsPersistentStorage: CfmsSettingsPersistentStorage
    @Inject lateinit var cfmsSettingsRemoteStorage: CfmsSettingsStorage

    // ------------------------------------------------------------------------------  public

    override fun getCfmsSettings(username: String?): CfmsSettingsEntity?
            = try { cfmsSettingsPersistentStorage.getCfmsSettings(username) } catch(e: ParseException) { null }

    override fun saveCfmsSettings(cfmsSettingsEntity: CfmsSettingsEntity?, username: String?) { try {
        cfmsSettingsPersistentStorage.saveCfmsSettings(cfmsSettingsEntity, username) } catch(e: ParseException) { } }

    override fun fetchCfmsConfig(userToken: String, username: String, url: String): Single<*> {
        // When no settings are stored for this username, or they have no name, settingsName falls
        // back to "" and the remote request is still made.
        val name = cfmsSettingsPersistentStorage.getCfmsSettings(username)?.settingsName ?: ""
        return cfmsSettingsRemoteStorage.fetchCfmsSettings(userToken, name, url)
    }

    // -------------------------------------------------------------------------  Inner class

    class ParseException: RuntimeException()
}
