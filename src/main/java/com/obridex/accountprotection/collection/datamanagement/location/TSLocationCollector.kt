/*
 * Fetches a device location under a collection strategy and returns LocationData, or a
 * LocationData built from an error. getLocation checks permission first, then chooses by strategy:
 * last known only, current with a timeout, or last known when fresh enough and current otherwise.
 * getCurrentLocationWithTimeout is the shared current-location path, and it falls back to the last
 * known location on timeout, a null result or an error. getInstance hands out one process-wide
 * instance, and every call goes through the single provider built at construction.
 */
package com.obridex.accountprotection.collection.datamanagement.location

import android.content.Context
import com.obridex.accountprotection.api.LocationData
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Date

internal class TSLocationCollector(private val context: Context) {

    open class IOException : RuntimeException()

    /**
     * Built once from the constructor context; every fetch in this class uses it.
     */
    private val locationProvider =
        com.obridex.accountprotection.collection.utils.location.LocationProviderFactory.getLocationProvider(context)

    companion object {
        class CurrentLocationNullException : Exception("Current location is null")

        class PermissionDeniedException : Exception("No location permissions were granted")

        class LocationProviderUnavailableException : Exception("Location provider is not available")

        open class ArrayOutOfBoundsException : RuntimeException()

        @Volatile
        private var INSTANCE: TSLocationCollector? = null

        /**
         * The Volatile read skips the lock once an instance exists, and the second check inside
         * synchronized keeps two racing threads from both constructing. The context passed to
         * later calls is ignored.
         */
        fun getInstance(context: Context): TSLocationCollector {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TSLocationCollector(context).also { INSTANCE = it }
            }
        }
    }

    suspend fun getCurrentLocationWithTimeout(timeoutMillis: Long): LocationData? {
        return try {
            TSLog.d(
                context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                "[location]: Requesting current location with timeout: $timeoutMillis milliseconds"
            )
            // A null here means the timeout expired or the provider returned null in time; both
            // cases drop into the run block below.
            withTimeoutOrNull(timeoutMillis) {
                locationProvider.getCurrentLocation()
            }?.also {
                TSLog.d(
                    context,
                    com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                    "[location]: Using current location: $it"
                )
            } ?: run {
                val lastKnownLocation = locationProvider.getLastKnownLocation()

                TSLog.d(
                    context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                    "[location]: Timeout reached, requesting last known location"
                )
                TSLog.d(
                    context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                    "[location]: Using last known location: $lastKnownLocation"
                )
                lastKnownLocation
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so it keeps propagating; the timeout itself never lands
            // here because withTimeoutOrNull returns null instead of throwing.
            if (e is CancellationException) throw e
            TSLog.e(
                context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                "[location]: Error while fetching current location with timeout",
                e
            )

            // If this call throws, the exception leaves the method; when called from getLocation,
            // that method's catch turns it into an error result.
            val lastKnownLocation = locationProvider.getLastKnownLocation()

            TSLog.d(
                context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                "[location]: Using last known location: $lastKnownLocation"
            )
            lastKnownLocation
        }
    }


    suspend fun getLocation(config: TSLocationCollectionStrategy): LocationData? {

        val isLocationPermissionGranted: Boolean =
            locationProvider.isPermissionGranted(context)

        TSLog.d(
            context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
            "[location]: Location permission status:${if (isLocationPermissionGranted) "" else " not"} granted"
        )

        // No fetch of any kind happens without permission, and the denial is returned wrapped
        // rather than thrown.
        if (!isLocationPermissionGranted) {
            return LocationData.createError(PermissionDeniedException())
        }

        return try {
            val fetchStrategy = config.fetchStrategy
            when (fetchStrategy) {

                LocationFetchStrategy.ForceCurrentLocation ->
                    getCurrentLocationWithTimeout(config.timeout)

                // No timeout or freshness check applies here: the last known location is returned
                // as is, even when it is null.
                LocationFetchStrategy.ForceLastKnownLocation ->
                    locationProvider.getLastKnownLocation().also {
                        TSLog.d(
                            context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                            "[location]: Using last known location: $it"
                        )
                    }

                is LocationFetchStrategy.LastKnown -> {
                    // The return inside let exits getLocation itself and skips the
                    // current-location fallback below; an invalid fix only logs and falls through.
                    locationProvider.getLastKnownLocation().let {
                        // The strategy's value is the LastKnown validity window.
                        // config.fetchStrategy is read again here, not taken from fetchStrategy.
                        if (it.isValidLocation(config.fetchStrategy.value)) {
                            TSLog.d(
                                context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                                "[location]: Last known location is fresh enough, using it"
                            )
                            TSLog.d(
                                context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                                "[location]: Using last known location: $it"
                            )
                            return it
                        } else {
                            TSLog.d(
                                context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                                "[location]: known location is not valid, interval: ${config.fetchStrategy.value}, current time: ${Date()}, location time: ${Date(it.recordedAt)}"
                            )
                        }
                    }

                    TSLog.d(
                        context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                        "[location]: Fallback to current location"
                    )
                    // If this fetch also times out, the last known location just judged not valid
                    // is still returned.
                    getCurrentLocationWithTimeout(config.timeout)

                }

                else -> {
                    // Default and any other strategy end up here and behave like
                    // ForceCurrentLocation.
                    TSLog.d(
                        context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                        "[location]: Fallback to current location"
                    )
                    getCurrentLocationWithTimeout(config.timeout)
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown; any other failure, such as a throw from
            // getLastKnownLocation, is returned as an error result instead of being thrown.
            if (e is CancellationException) throw e
            TSLog.e(
                context, com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp,
                "[location]: Location request failed with error",
                e
            )
            LocationData.createError(e)
        }
    }
}
