package resources

import com.elrifen.d_entity.bean.CfmsSettingsEntity
import com.elrifen.d_entity.bean.ClientConfigurationEntity

/** Starts the sync of the user's logos, help links and dependent images after login. */
interface ResourcesRemoteStorage {
    fun sync(
        username: String?,
        userToken: String,
        fullCfmsSettings: CfmsSettingsEntity?,
        remoteDependents: Map<*, *>?,
        clientConfiguration: ClientConfigurationEntity,
    )
}
