package riskid.config

import android.content.Context
import app.sync.ConfigHolder
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog

class RequestChangesRegistrar(val changes: ArrayList<ConfigHolder.Change>) {

    fun registerForChanges(
        context: Context?,
        requestChanges: ArrayList<ConfigHolder.Change>,
        configurationChangedCallback: ConfigHolder.ConfigurationChangedCallback
    ) {
        // With a null context nothing is logged or registered.
        context?.let {
            TSLog.d(it, TSModuleInfoRiskIDImp, "register for changes $requestChanges")
            // Passes both the constructor's changes and the requestChanges argument.
            ConfigHolder.Companion.getInstance(it).register(changes, requestChanges, configurationChangedCallback)
        }
    }
}
