/*
 * Reacts to a "configurationUpdated" broadcast by building one registrar from the
 * changed-configuration enum array and asking it three times to register a subscriber for a chosen
 * subset of change kinds. The subsets overlap: SDKEnabled and both device-data ignore lists are
 * given to both collection managers, while buffer settings go only to the events manager. Nothing
 * is rethrown; a failure in any step is caught at the end, and any registrations made before it
 * still stand.
 */
package com.obridex.accountprotection.collection.configuration.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.obridex.accountprotection.collection.configuration.controller.TSConfigurationChangedController as RequestChangesRegistrar
import com.obridex.accountprotection.collection.StaticCollectionManager as RiskIdCollectionManager
import com.obridex.accountprotection.collection.datamanagement.TSEventsManager
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder
import com.obridex.accountprotection.collection.configuration.getEnumArray
import com.obridex.accountprotection.collection.dynamic.DynamicCollectionManager

/**
 * BroadcastReceiver that listens for configuration changes and triggers appropriate updates.
 *
 * When a configuration change event is received, it:
 * 1. Reads the list of changed configuration values from the intent extras.
 * 2. Registers TSEventsManager, RiskIdCollectionManager and DynamicCollectionManager
 *    for the configuration values each of them depends on.
 * 3. Logs any error that occurs.
 */
@Keep
class ConfigurationDataListenerBR : BroadcastReceiver() {

    /**
     * Called when a configuration change is received.
     *
     * @param context The context in which the receiver is running.
     * @param intent The intent containing the configuration data.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is ignored; a null context lets the action check run but then fails the
        // guard below, so nothing is registered.
        intent?.let {
            try {
                // Only the "configurationUpdated" action is handled; any other action falls
                // through the when with no effect.
                when (it.action) {
                    "configurationUpdated" -> {
                        // A null extras bundle short-circuits to null here, which ends processing
                        // for this broadcast.
                        val changedList = intent.extras?.getEnumArray(DATA_CHANGED_LIST)
                        // Both values are required, since every getInstance call and every
                        // registration below takes the context.
                        if (changedList != null && context != null) {
                            TSLog.d(
                                context, TSModuleInfoRiskIDImp,
                                "receive changes for $changedList"
                            )
                            // The registrar is built once from the received list and reused for
                            // all three registrations, so each subscriber is checked against the
                            // same set of changes.
                            val requestChangesRegistrar = RequestChangesRegistrar(changedList)
                            // The events manager subscribes only to buffer size and buffer
                            // interval.
                            requestChangesRegistrar.registerForChanges(
                                context, arrayListOf(
                                    ConfigHolder.ConfigurationDataChanged.BufferSize,
                                    ConfigHolder.ConfigurationDataChanged.BufferInterval
                                ), TSEventsManager.getInstance(context)
                            )
                            // The static collection manager subscribes to the enable flag, both
                            // device-data ignore lists, the su, dangerous, read-only, root and
                            // root-cloak lists, and the static data interval.
                            requestChangesRegistrar.registerForChanges(
                                context, arrayListOf(
                                    ConfigHolder.ConfigurationDataChanged.SDKEnabled,
                                    ConfigHolder.ConfigurationDataChanged.DeviceEventDataCollectionIgnoreList,
                                    ConfigHolder.ConfigurationDataChanged.SdkDeviceDataCollectionIgnoreList,
                                    ConfigHolder.ConfigurationDataChanged.SuPathsList,
                                    ConfigHolder.ConfigurationDataChanged.DangerousPropertiesList,
                                    ConfigHolder.ConfigurationDataChanged.DangerousAppsList,
                                    ConfigHolder.ConfigurationDataChanged.ReadOnlyPathsList,
                                    ConfigHolder.ConfigurationDataChanged.RootAppsList,
                                    ConfigHolder.ConfigurationDataChanged.RootCloakAppsList,
                                    ConfigHolder.ConfigurationDataChanged.StaticDataInterval
                                ), RiskIdCollectionManager.getInstance(context)
                            )

                            // The dynamic collection manager shares the first three kinds of the
                            // previous call and adds view and screen filters plus the location
                            // config.
                            requestChangesRegistrar.registerForChanges(
                                context, arrayListOf(
                                    ConfigHolder.ConfigurationDataChanged.SDKEnabled,
                                    ConfigHolder.ConfigurationDataChanged.DeviceEventDataCollectionIgnoreList,
                                    ConfigHolder.ConfigurationDataChanged.SdkDeviceDataCollectionIgnoreList,
                                    ConfigHolder.ConfigurationDataChanged.ViewsIgnoreList,
                                    ConfigHolder.ConfigurationDataChanged.ScreensIgnoreList,
                                    ConfigHolder.ConfigurationDataChanged.ScreensAllowList,
                                    ConfigHolder.ConfigurationDataChanged.LocationConfig
                                ), DynamicCollectionManager.getInstance(context)
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                // A throwable with no message is swallowed without logging, and one with a message
                // is logged only when a context is available.
                e.message?.let {
                    if (context != null) {
                        TSLog.e(
                            context,
                            TSModuleInfoRiskIDImp,
                            it,
                            e
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Extras key under which the sender places the changed configuration values that
         * getEnumArray reads.
         */
        const val DATA_CHANGED_LIST = "dataChangedList"
    }
}
