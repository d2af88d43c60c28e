/*
 * Declares how the fetched verification config is loaded and persisted per module; the nullable
 * fetch result lets implementations report that no config is available.
 */
package com.obridex.identityverification.config.datasource

import android.content.Context
import com.obridex.identityverification.config.TSIDVFetchConfig
import com.ts.coresdk.ITSModuleInfo

internal interface TSDatasourceProvider {
    open class ParseException : RuntimeException()

    fun fetchConfig(context: Context, moduleInfo: ITSModuleInfo): TSIDVFetchConfig?

    fun saveConfig(context: Context, moduleInfo: ITSModuleInfo, fetchConfig: TSIDVFetchConfig)
}
