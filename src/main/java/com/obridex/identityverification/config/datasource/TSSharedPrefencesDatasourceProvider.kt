/*
 * Persists the verification config as Gson JSON in the core SDK's shared preferences, under one
 * fixed key paired with the module's subsystem name. Saving serializes and then writes, and
 * fetching reads and then deserializes. Both steps swallow Gson errors instead of throwing to the
 * caller.
 */
package com.obridex.identityverification.config.datasource

import android.content.Context
import com.google.gson.Gson
import com.obridex.identityverification.config.TSIDVFetchConfig
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSSharedPreferencesSDK

internal object TSSharedPrefencesDatasourceProvider : TSDatasourceProvider {
    /**
     * The same key is used for every module; the subsystem name passed with it is the other half
     * of each lookup.
     */
    private const val CONFIG_KEY = "idv_config"

    open class ParseException : RuntimeException()

    override fun fetchConfig(context: Context, moduleInfo: ITSModuleInfo): TSIDVFetchConfig? {
        return TSSharedPreferencesSDK.getString(context, moduleInfo.subSystemName(), CONFIG_KEY, null)?.let {
            // Unparsable stored JSON is treated as no stored config
            try {
                Gson().fromJson(it, TSIDVFetchConfig::class.java)
            } catch (e: Throwable) {
                null
            }
        }
    }

    override fun saveConfig(context: Context, moduleInfo: ITSModuleInfo, fetchConfig: TSIDVFetchConfig) {
        // If serialization fails, putString is never called, so any previously saved config is
        // left as it was.
        val json: String? = try {
            Gson().toJson(fetchConfig)
        } catch (e: Throwable) {
            null
        }
        json?.let { json ->
            TSSharedPreferencesSDK.putString(context, moduleInfo.subSystemName(), CONFIG_KEY, json)
        }
    }
}
