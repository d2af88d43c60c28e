/*
 * Forwards config reads and writes to the shared-preferences store, so callers reach persisted
 * config through one object.
 */
package com.obridex.identityverification.config.datasource

import android.content.Context
import com.obridex.identityverification.config.TSIDVFetchConfig
import com.ts.coresdk.ITSModuleInfo

internal object TSConfigDatasourceProvider {
    open class IOException : RuntimeException()

    /**
     * Returns null when nothing is stored or the stored JSON fails to parse.
     */
    fun fetchConfig(context: Context, moduleInfo: ITSModuleInfo): TSIDVFetchConfig? {
        return TSSharedPrefencesDatasourceProvider.fetchConfig(context, moduleInfo)
    }

    fun saveConfig(context: Context, moduleInfo: ITSModuleInfo, fetchConfig: TSIDVFetchConfig) {
        TSSharedPrefencesDatasourceProvider.saveConfig(context, moduleInfo, fetchConfig)
    }
}
