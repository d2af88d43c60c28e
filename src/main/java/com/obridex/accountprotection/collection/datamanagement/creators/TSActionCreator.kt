/*
 * Builds the ActionEvent for a triggered action and decides whether to attach a location to it.
 * The mode in the location config picks the path. Any of the four collection modes fetches through
 * the location manager with a trigger-action strategy. Disable, or a missing config, sends the
 * event with no location. When the manager reports collection disabled, the event also gets a null
 * location. Fetch failures become error location data, so the event is still built, while
 * coroutine cancellation is rethrown to the caller.
 */
package com.obridex.accountprotection.collection.datamanagement.creators

import android.content.Context
import com.obridex.accountprotection.api.ActionEventOptions
import com.obridex.accountprotection.api.LocationData
import com.obridex.accountprotection.api.TransactionData
import com.obridex.accountprotection.collection.ActionEvent
import com.obridex.accountprotection.collection.datamanagement.location.LocationFetchStrategy
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationCollectionMode
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationConfig
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationManagerImp
import com.obridex.accountprotection.collection.datamanagement.location.TriggerActionLocationCollectionStrategy
import com.obridex.accountprotection.collection.impl.CollectorBase
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import kotlin.coroutines.cancellation.CancellationException

internal object TSActionCreator {
    suspend fun createAction(
        context: Context,
        action: String,
        options: ActionEventOptions?,
        data: TransactionData?,
        transactionData: Map<String, Any?>?,
        locationConfig: TSLocationConfig? = null
    ): CollectorBase.Collectable {
        // When there is no locationConfig, mode is null and the code takes the disabled branch
        // below.
        val mode = locationConfig?.mode

        // Every branch returns, so a new collection mode needs its own branch here.
        when (mode) {
            is TSLocationCollectionMode.LastKnown,
            is TSLocationCollectionMode.ForceLastKnown,
            is TSLocationCollectionMode.ForceCurrent,
            is TSLocationCollectionMode.Default -> {
                val tsLocationManager = TSLocationManagerImp.getInstance(context)
                // The manager-level switch wins over the requested mode, and no log line explains
                // the missing location.
                if (tsLocationManager.isCollectionDisabled) {
                    return ActionEvent(action, System.currentTimeMillis(),options, data, transactionData, null)
                }
                val location = try {
                    // fromConfig maps the chosen mode to the fetch strategy that the manager uses
                    // for this one action.
                    val transactionDataLocationCollectionStrategy = TriggerActionLocationCollectionStrategy(context, action, LocationFetchStrategy.fromConfig(mode))
                    TSLog.d(context, TSModuleInfoRiskIDImp, "[location]: Trigger action location collection for action: $action, with interval: ${transactionDataLocationCollectionStrategy.fetchStrategy.value} minutes, timeout: ${transactionDataLocationCollectionStrategy.timeout} ms")
                    // getLocation may return null, and that null is attached as is. Only a real
                    // location is logged as sent.
                    tsLocationManager.getLocation(transactionDataLocationCollectionStrategy).also {
                        if (it?.isRealLocation() == true) {
                            TSLog.d(
                                context, TSModuleInfoRiskIDImp,
                                "[location]: Location sent successfully (triggerAction): $it"
                            )
                        }
                    }
                } catch (e: CancellationException) {
                    // CancellationException is itself an Exception, so this catch must come before
                    // the general one, or cancelling the coroutine would turn into error location
                    // data.
                    throw e
                } catch (e: Exception) {
                    // The error is carried inside the event as LocationData, not thrown.
                    LocationData.createError(e)
                }
                // The timestamp is taken after the location wait, so it reflects when the fetch
                // finished.
                return ActionEvent(action, System.currentTimeMillis(),options, data, transactionData, location)
            }
            TSLocationCollectionMode.Disable,
            null -> {
                TSLog.d(context, TSModuleInfoRiskIDImp, "[location]: Trigger action location collection is disabled")
                return ActionEvent(action, System.currentTimeMillis(), options, data, transactionData, null)
            }
        }
    }
    private class ArrayOutOfBoundsException(): RuntimeException()
}
