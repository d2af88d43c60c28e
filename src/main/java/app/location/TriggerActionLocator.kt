/*
 * Builds a TransactionEvent for a triggered action, first trying to attach a location reading
 * according to the configured collection mode. The four collecting modes get a manager from
 * TSDRSAD, build a TSDRSAE fetch strategy from the mode and ask the manager for LocationData,
 * while Disable or a missing config only log and leave the location null. Exceptions thrown inside
 * the fetch step are stored in the event as LocationData instead of propagating. The event
 * timestamp is read only after collection has finished.
 */
package app.location

import android.content.Context
import app.riskid.signing.TransactionEvent
import auth.LocationData
import com.obridex.accountprotection.api.ActionEventOptions
import com.obridex.accountprotection.api.TransactionData
import com.obridex.accountprotection.collection.datamanagement.location.LocationFetchStrategy
import com.obridex.accountprotection.collection.datamanagement.location.TSDRSAD
import com.obridex.accountprotection.collection.datamanagement.location.TSDRSAE
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationCollectionMode
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationConfig
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog

internal object TriggerActionLocator {

    suspend fun triggerLocationCollection(
        context: Context,
        action: String,
        options: ActionEventOptions,
        data: TransactionData,
    extraData: Map<*, *>,
    locationConfig: TSLocationConfig?,
    ): TransactionEvent {

        // Stays null on the Disable and null paths and when the skip check returns true, so the
        // event then carries no location.
        var locationData: LocationData? = null

        // The subject is bound to mode so the collecting branch can pass the smart-cast mode to
        // LocationFetchStrategy.a; a null config gets its own branch and is treated like Disable.
        when (val mode = locationConfig?.mode) {
            is TSLocationCollectionMode.LastKnown,
                    is TSLocationCollectionMode.ForceLastKnown,
                    is TSLocationCollectionMode.ForceCurrent,
                    is TSLocationCollectionMode.Default -> {
                val locationManager = TSDRSAD.a_6.a(context)
                val skipCollection =
                    locationManager.a()
                // A true result from the manager skips collection silently, with no log and a null
                // location.
                if (!skipCollection) {
                    try {
                        val locationFetchStrategy =
                            LocationFetchStrategy.a(mode)
                        val closestLocationFetchStrategy =
                            TSDRSAE(
                                context,
                                action,
                                locationFetchStrategy)
                        TSLog.d(
                            context,
                            TSModuleInfoRiskIDImp.INSTANCE,
                            "[location]: Trigger action location collection for action: $action, with interval: " +
                                    "${closestLocationFetchStrategy.a().value} minutes, timeout: " +
                                    "${closestLocationFetchStrategy.a_6()} ms"
                        )
                        // The manager call sits inside the try, so its failures reach the catch
                        // below, while failures in TSDRSAD.a_6.a or locationManager.a() above
                        // propagate to the caller.
                        locationData = locationManager.a(closestLocationFetchStrategy)
                        // Success is logged only when the result holds a location; a result
                        // without one is still attached to the event.
                        if (locationData.hasLocation()) {
                            TSLog.d(
                                context,
                                TSModuleInfoRiskIDImp.INSTANCE,
                                "[location]: Location sent successfully (triggerAction): $locationData"
                            )
                        }
                    } catch (ex: Exception) {
                        locationData = LocationData.LocationDataFactory.fromException(ex)
                    }
                }
            }

            TSLocationCollectionMode.Disable -> {
                TSLog.d(
                    context,
                    TSModuleInfoRiskIDImp.INSTANCE,
                    "[location]: Trigger action location collection is disabled"
                )
            }

            null -> {
                TSLog.d(
                    context,
                    TSModuleInfoRiskIDImp.INSTANCE,
                    "[location]: Trigger action location collection is disabled"
                )
            }
        }

        // Taken after the possibly slow fetch, so it marks when the event is built, not when the
        // action was triggered.
        val phoneTime = System.currentTimeMillis()
        return TransactionEvent(
            action, phoneTime, options, data, extraData, locationData = locationData
        )
    }
}
