/*
 * Fetches client configuration from the remote storage and keeps the last saved entity in
 * clientConfigurationRallaDex for get. saveClientConfiguration and get swallow only the nested
 * Exception, which shadows kotlin.Exception in this file, so other failures still propagate.
 */
package com.elrifen.b_adapter.repository.login

import com.elrifen.d_entity.bean.ClientConfigurationEntity
import javax.inject.Inject
import configuration.ClientConfigurationStorage
import loginstorage.ClientConfigurationRallaDex
import app.repository.ClientConfigurationRepository

class ClientConfigurationRepositoryImpl : ClientConfigurationRepository {

    @Inject lateinit var clientConfigurationRallaDex: ClientConfigurationRallaDex
    @Inject lateinit var clientConfigurationRemoteStorage: ClientConfigurationStorage

    // ------------------------------------------------------------------------------  public

    override fun fetchClientConfiguration(userToken: String, url: String) =
            clientConfigurationRemoteStorage.getClientConfigurations(userToken, url)

    /**
     * get returns a fetched configuration only after it has been passed in here, because
     * fetchClientConfiguration stores nothing.
     */
    override fun saveClientConfiguration(clientConfigurationEntity: ClientConfigurationEntity) { try {
        clientConfigurationRallaDex.set(clientConfigurationEntity) }
        catch(e: Exception) { } }

    override fun get(): ClientConfigurationEntity? = try {
            clientConfigurationRallaDex.get() }
        catch(e: Exception) { null }

    // -------------------------------------------------------------------------  Inner class

    class Exception : RuntimeException()
}
