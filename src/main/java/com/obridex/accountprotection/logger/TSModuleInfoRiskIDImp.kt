/*
 * Reports fixed module facts (version, subsystem name) to the core SDK, and reads the logging flag
 * and endpoint ignore list from the shared configuration singleton and the tenant from the runtime
 * params.
 */
package com.obridex.accountprotection.logger

import android.content.Context

import androidx.annotation.Keep

import com.obridex.accountprotection.userdetails.TSRuntimeParamsManager
import com.ts.coresdk.ITSModuleInfo

import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder

@Keep
object TSModuleInfoRiskIDImp : ITSModuleInfo {

    override fun isLoggerEnabled(context: Context): Boolean {
        // A null configuration yields false rather than null.
        return ConfigHolder.Companion.getInstance(context).configuration?.isLoggerEnabled == true
    }

    override fun version(): String {
        return "2.2.3"
    }

    override fun subSystemName(): String {
        return "riskID"
    }

    override fun tenantID(): String {
        return TSRuntimeParamsManager.clientID
    }

    override fun endpointIgnoreList(context: Context): List<String>? {
        return ConfigHolder.Companion.getInstance(context).endpointIgnoreList()
    }
}
