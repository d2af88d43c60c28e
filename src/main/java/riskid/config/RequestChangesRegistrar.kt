/*
 * Registers a callback for configuration changes with the configuration manager instance for the
 * given context, passing both the list held by this object and the list given with each call.
 */
package riskid.config

import android.content.Context
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog

class RequestChangesRegistrar(val changes: ArrayList<ConfigHolder.ConfigurationDataChanged>) {

    fun registerForChanges(
        context: Context?,
        requestChanges: ArrayList<ConfigHolder.ConfigurationDataChanged>,
        configurationChangedCallback: ConfigHolder.ConfigurationChangedCallback
    ) {
        // A null context skips both the log line and the registration, so the callback is never
        // registered.
        context?.let {
            TSLog.d(it, TSModuleInfoRiskIDImp, "register for changes $requestChanges")
            ConfigHolder.Companion.getInstance(it).register(changes, requestChanges, configurationChangedCallback)
        }
    }
}
