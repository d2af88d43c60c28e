/*
 * Moves CFMS settings between entities and local settings storage, keyed by username. A read loads
 * the stored settings through CfmsSettingsManager and turns them into an entity. A save turns the
 * entity back into settings, copies their product titles into the session, and then adds or
 * modifies the store entry.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import cfms.translation.EntityToSettingsTranslator
import cfms.translation.StorageToEntityTranslator
import com.elrifen.d_entity.bean.CfmsSettingsEntity
import com.elrifen.ezreceipts.bean.store.CfmsSettingsStore
import com.elrifen.ezreceipts.comm.Session
import com.elrifen.ezreceipts.ui.managers.CfmsSettingsManager
import storage.CfmsSettingsPersistentStorage
import locator.ServiceLocator
import javax.inject.Inject

class CfmsSettingsPersistentStorageImpl @Inject constructor() : CfmsSettingsPersistentStorage {

    class IOException : RuntimeException()

    /**
     * A null username returns null at once, without touching storage.
     */
    override fun getCfmsSettings(username: String?): CfmsSettingsEntity? {
        if(username == null){
            return null
        }
        val settings = CfmsSettingsManager.getSettings(username)
        return StorageToEntityTranslator.toEntity(settings, username)
    }

    override fun saveCfmsSettings(cfmsSettingsEntity: CfmsSettingsEntity?,
                                  username: String?) {
            val settings = EntityToSettingsTranslator.toSettings(cfmsSettingsEntity, username)
            // When translation gives null, nothing is saved and the session's product titles stay
            // as they were.
            if (settings != null) {
                val session = ServiceLocator.get(Session::class.java)
                session.setProductTitles(settings.productTitles)
                val secureSettings = settings.toStorageCfmsSettings()
                val secureCfmsSettingsStore = ServiceLocator.get(CfmsSettingsStore::class.java)
                // Whether the store already holds an entry for this username decides between add
                // and modify.
                if (secureCfmsSettingsStore[username] == null) {
                    secureCfmsSettingsStore.add(secureSettings)
                } else {
                    secureCfmsSettingsStore.modify(secureSettings)
                }
            }
    }
}
