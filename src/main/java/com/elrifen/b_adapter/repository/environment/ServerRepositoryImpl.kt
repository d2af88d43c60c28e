/*
 * Keeps a host name and tenant name pair in ServerPersistentStorage behind TextHolder2. The
 * storage is injected and must be set before any call. Each setter reads the stored pair and
 * writes it back with only one field changed.
 */
package com.elrifen.b_adapter.repository.environment

import repository.ServerRepository as TextHolder2

import javax.inject.Inject

class ServerRepositoryImpl : TextHolder2 {

    data class HostTenant(val hostName: String, val tenantName: String)

    @Inject
    lateinit var serverPersistentStorage: ServerPersistentStorage

    override fun setTitle(hostName: String) {
        // Reading the current tenant first keeps it unchanged when only the host is replaced.
        serverPersistentStorage.set(hostName, serverPersistentStorage.get().tenantName)
    }

    override fun setSubtitle(tenantName: String) {
        serverPersistentStorage.set(serverPersistentStorage.get().hostName, tenantName)
    }

    /**
     * title comes from the default run mode, not from the stored host; the host written by
     * setTitle is read back through footer.
     */
    override val title: String? get() = serverPersistentStorage.getDefaultRunMode()
    override val subtitle: String? get() = serverPersistentStorage.get().tenantName
    override val footer: String? get() = serverPersistentStorage.get().hostName
}
