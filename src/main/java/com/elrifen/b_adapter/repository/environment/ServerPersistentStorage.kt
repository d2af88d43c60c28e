package com.elrifen.b_adapter.repository.environment

/**
 * Where the chosen server host and OIDC tenant are kept (ServerPersistentStorageImpl).
 */
interface ServerPersistentStorage {

    fun set(hostName: String, tenantName: String)

    fun getDefaultRunMode(): String

    fun get(): ServerRepositoryImpl.HostTenant
}
