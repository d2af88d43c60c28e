/*
 * Stores and reads the selected server host and tenant names in the shared PreferenceStore, and
 * supplies defaults when nothing has been stored. The set method writes both values under two
 * fixed keys, and get reads them back. The default host comes from a string resource matched
 * against RunMode, or else the production run mode. The default tenant is "stage", unless the
 * default run mode is production or no "stage" tenant is registered.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.logging.Logger2 as Logger
import app.logging.LogManager
import app.phone.PreferenceStore
import app.prinora.TenantOidcConfigs
import com.elrifen.b_adapter.repository.environment.ServerPersistentStorage
import com.elrifen.b_adapter.repository.environment.ServerRepositoryImpl
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.OidcTenantRegistry
import com.elrifen.ezreceipts.comm.RunMode
import javax.inject.Inject

/**
 * Concrete implementation of the local storage of server settings.
 */
class ServerPersistentStorageImpl @Inject constructor(

) : ServerPersistentStorage {

    private val logger: Logger = LogManager.getInstance().getLogger(ServerPersistentStorageImpl::class.java)

    override fun set(hostName: String, tenantName: String) {
        PreferenceStore.getInstance().putString("runModeValue", hostName)
        PreferenceStore.getInstance().putString("runModeTenantValue", tenantName)
    }

    override fun getDefaultRunMode(): String {
        val default = RunMode.findByHost(EzReceiptsApp.instance.getString(StringIds.default_run_mode_host))
            ?: RunMode.findProduction()
        logger.e("Default run mode is: ${default!!.hostName}")
        return default.hostName
    }

    fun getDefaultTenant(): String {
        // Example: with a non-production default host and a registered "stage" tenant, "stage" is
        // returned; otherwise the first entry of TenantOidcConfigs is used.
        var default = OidcTenantRegistry.findByName("stage")
        // Fall back to the first configured tenant
        if (RunMode.findByHost(getDefaultRunMode())?.isProduction == true || default == null) {
            default = TenantOidcConfigs.getConfigs().first()
        }
        logger.e("Default tenant is: ${default.tenantName}")
        return default.tenantName
    }

    override fun get(): ServerRepositoryImpl.HostTenant {
        val runMode = PreferenceStore.getInstance().getString("runModeValue")
        val runModeTenant = PreferenceStore.getInstance().getString("runModeTenantValue")
        logger.e("Run mode is: $runMode, tenant: $runModeTenant")
        // Each value falls back on its own, so a stored host with no stored tenant yields that
        // host plus the default tenant.
        return ServerRepositoryImpl.HostTenant(runMode ?: getDefaultRunMode(), runModeTenant ?: getDefaultTenant())
    }

}
