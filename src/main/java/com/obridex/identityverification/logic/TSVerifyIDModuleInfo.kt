/*
 * Reports this module's identity and settings to the core SDK through ITSModuleInfo. It gives a
 * fixed version and subsystem name, the tenant from TSIDVInitializerManager, and values read from
 * the current config of TSIDVConfigManager.
 */
package com.obridex.identityverification.logic

import android.content.Context

import androidx.annotation.Keep

import com.obridex.identityverification.api.TSIDVInitializerManager
import com.obridex.identityverification.config.TSIDVConfigManager
import com.ts.coresdk.ITSModuleInfo

@Keep
object TSVerifyIDModuleInfo : ITSModuleInfo {
    private const val SUB_SYSTEM_NANE = "idv"

    //Semantic versioning MAJOR.MINOR.PATCH
    override fun version(): String = "1.3.0"

    override fun tenantID(): String = TSIDVInitializerManager.getClientID()

    override fun subSystemName(): String = SUB_SYSTEM_NANE

    /**
     * The config is looked up on every call, so a config change shows up on the next call.
     */
    override fun endpointIgnoreList(context: Context): List<String> {
        return TSIDVConfigManager.getCurrentConfig().endpointIgnoreList
    }

    override fun isLoggerEnabled(context: Context): Boolean {
        return TSIDVConfigManager.getCurrentConfig().isLoggerEnabled
    }
}
