package com.elrifen.b_adapter.repository.login

import com.elrifen.d_entity.bean.ClientConfigurationEntity
import javax.inject.Inject
import loginstorage.ClientConfigurationStorage
import loginstorage.ClientConfigurationRallaDex
import repository.ClientConfigurationRepository

class ClientConfigurationRepositoryImpl : ClientConfigurationRepository {

    @Inject lateinit var clientConfigurationRallaDex: ClientConfigurationRallaDex
    /**
     * fetchClientConfiguration has no catch, so remote errors reach the caller.
     */
    @Inject lateinit var clientConfigurationRemoteStorage: ClientConfigurationStorage

    // ------------------------------------------------------------------------------  public

    override fun fetchClientConfiguration(userToken: String, url: String) =
            clientConfigurationRemoteStorage.fetchClientConfiguration(userToken, url)

    /**
     * Exception resolves to the nested class, not kotlin.Exception. Only that type is swallowed,
     * so any other failed save still throws.
     */
    override fun saveClientConfiguration(clientConfigurationEntity: ClientConfigurationEntity) { try {
        clientConfigurationRallaDex.saveClientConfiguration(clientConfigurationEntity) }
        catch(e: Exception) { } }

    /**
     * Returns null only for the nested Exception type.
     */
    override fun get(): ClientConfigurationEntity? = try {
            clientConfigurationRallaDex.get() }
        catch(e: Exception) { null }

    // -------------------------------------------------------------------------  Inner class

    class Exception : RuntimeException()
}
