/*
 * Forwards a resource sync straight to the ResourcesManager singleton, passing each argument
 * through unchanged, including the nullable username, settings and dependents. The method returns
 * nothing, so callers cannot learn from this class when or whether the sync finishes.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import com.elrifen.d_entity.bean.CfmsSettingsEntity
import com.elrifen.d_entity.bean.ClientConfigurationEntity
import com.elrifen.ezreceipts.ui.managers.ResourcesManager
import resources.ResourcesRemoteStorage
import javax.inject.Inject

class ResourcesRemoteStorageImpl @Inject constructor(
) : ResourcesRemoteStorage {

    override fun sync(
        username: String?,
        userToken: String,
        fullCfmsSettings: CfmsSettingsEntity?,
        remoteDependents: Map<*, *>?,
        clientConfiguration: ClientConfigurationEntity,
    ) {
        ResourcesManager.getInstance().startSyncWithSettings(
            username,
            userToken,
            fullCfmsSettings,
            remoteDependents,
            clientConfiguration
        )
    }
}
