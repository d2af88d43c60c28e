package com.elrifen.b_adapter.repository.environment

import app.repository.TextHolder2

import javax.inject.Inject

class ServerRepositoryImpl : TextHolder2 {

    data class HostTenant(val hostName: String, val tenantName: String)

    @Inject
    lateinit var serverPersistentStorage: ServerPersistentStorage

    /**
     * Keeps the stored tenant name so that only the host changes.
     */
    override fun setTitle(hostName: String) {
        serverPersistentStorage.save(hostName, serverPersistentStorage.get().tenantName)
    }

    override fun setSubtitle(tenantName: String) {
        serverPersistentStorage.save(serverPersistentStorage.get().hostName, tenantName)
    }

    /**
     * The title comes from getTitle() rather than hostName; the host name is read back through
     * footer.
     */
    override val title: String? get() = serverPersistentStorage.getTitle()
    override val subtitle: String? get() = serverPersistentStorage.get().tenantName
    override val footer: String? get() = serverPersistentStorage.get().hostName
}
