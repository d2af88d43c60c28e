/*
 * Keeps the client configuration entity and copies every update into the shared Session as a
 * converted ClientConfiguration, so both places hold the same settings.
 */
package app.ralladex

import com.elrifen.d_entity.bean.ClientConfigurationEntity
import com.elrifen.ezreceipts.comm.Session
import locator.ServiceLocator
import loginstorage.ClientConfigurationRallaDex

class ClientConfigurationStore : ValueHolder(), ClientConfigurationRallaDex {

    /**
     * Starts with an empty entity so the non-null cast in get succeeds before the first set.
     */
    init {
        value = ClientConfigurationEntity()
    }

    override fun set(clientConfiguration: ClientConfigurationEntity) {
        value = clientConfiguration
        // Runs after value is assigned, so if the Session lookup or conversion throws, the store
        // still keeps the new entity.
        ServiceLocator.get(Session::class.java).clientConfiguration =
                ClientConfigurationTranslator.instance.convert(clientConfiguration)
    }

    override fun get() = value as ClientConfigurationEntity
}
