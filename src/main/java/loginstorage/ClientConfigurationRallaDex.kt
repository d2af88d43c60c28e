package loginstorage

import com.elrifen.d_entity.bean.ClientConfigurationEntity

/**
 * Holds the client configuration of the signed-in user in memory.
 */
interface ClientConfigurationRallaDex {

    fun set(clientConfiguration: ClientConfigurationEntity)

    fun get(): ClientConfigurationEntity
}
