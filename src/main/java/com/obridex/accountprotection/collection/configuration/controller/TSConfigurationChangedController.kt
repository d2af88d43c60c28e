/*
 * Holds one computed list of configuration changes and lets callers ask to be told about the kinds
 * they care about. Matching and callback dispatch are handed to the TSRiskIDConfigurationManager
 * singleton's checkChanges.
 */
package com.obridex.accountprotection.collection.configuration.controller

import android.content.Context
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager.ConfigurationDataChanged
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager.IConfigurationChanged
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog

class TSConfigurationChangedController(changes: ArrayList<ConfigurationDataChanged>) {
    class Exception : RuntimeException()

    private val changes = changes
    /**
     * With a null context the call does nothing: nothing is logged and the callback is not passed
     * on.
     */
    fun registerForChanges(context: Context?, requestChanges: ArrayList<ConfigurationDataChanged>, configurationChangedCallback:IConfigurationChanged) {
        if(context != null) {
            TSLog.d(context, TSModuleInfoRiskIDImp, "register for changes $requestChanges")
            TSRiskIDConfigurationManager.getInstance(context).checkChanges(changes, requestChanges, configurationChangedCallback)
        }
    }
}
