/*
 * Reads and writes values in an injected persistent app storage and reads server settings from the
 * application singleton. Calls that touch persistent storage go through
 * requireAppPersistentStorage, so that field must be injected first; the two URL getters do not
 * need it.
 */
package com.elrifen.b_adapter.repository.app

import appstorage.AppPersistentStorage
import W9.AppRepository
import com.elrifen.ezreceipts.EzReceiptsApp
import javax.inject.Inject

class AppRepositoryImpl : AppRepository {

    @Inject
    lateinit var appPersistentStorage: AppPersistentStorage

    override fun getText(): String? {
        return requireAppPersistentStorage().getAppVersion()
    }

    /**
     * setText writes the username, which is a different value from the app version that getText
     * reads back.
     */
    override fun setText(username: String) {
        requireAppPersistentStorage().setUsername(username)
    }

    override fun getDefaultText(): String? {
        return requireAppPersistentStorage().getVersionSuffix()
    }

    /** Empty when no OIDC tenant is chosen. */
    override fun getBaseUrl(): String = EzReceiptsApp.getInstance().serverApi?.baseUrl ?: ""

    /** Empty when the stored server matches no run mode. */
    override fun getHostPattern(): String = EzReceiptsApp.getInstance().serverClient?.hostName ?: ""

    fun requireAppPersistentStorage(): AppPersistentStorage {
        try {
            return appPersistentStorage
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    class RepositoryException: RuntimeException()
}
