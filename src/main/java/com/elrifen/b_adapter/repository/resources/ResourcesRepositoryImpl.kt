/*
 * Passes resource updates straight to an injected remote storage, with every argument unchanged
 * and in the same order.
 */
package com.elrifen.b_adapter.repository.resources

import app.repository.ResourcesRepository
import com.elrifen.d_entity.bean.CfmsSettingsEntity
import com.elrifen.d_entity.bean.ClientConfigurationEntity
import resources.ResourcesRemoteStorage
import javax.inject.Inject

class ResourcesRepositoryImpl : ResourcesRepository {

    @Inject
    lateinit var resourcesRemoteStorage: ResourcesRemoteStorage

    /**
     * The storage field must be injected before this is called; otherwise reading the lateinit
     * property throws.
     */
    override fun update(username: String?, userToken: String, fullCfmsSettings: CfmsSettingsEntity?, remoteDependents: Map<*, *>?, clientConfiguration: ClientConfigurationEntity) {
        resourcesRemoteStorage.sync(username, userToken, fullCfmsSettings, remoteDependents, clientConfiguration)
    }

}
