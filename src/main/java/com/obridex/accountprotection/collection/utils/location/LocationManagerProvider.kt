/*
 * Supplies locations from the platform LocationManager and turns each outcome into LocationData.
 * getCurrentLocation registers a single listener for GPS and network updates on the main looper,
 * resumes with the first decisive event under an atomic guard, and then unregisters.
 * getLastKnownLocation reads the cached fix of each enabled provider and keeps the newer one. A
 * missing permission, disabled providers or the absence of any fix produce a LocationData holding
 * only a timestamp and an error message. The provider label records which underlying provider
 * produced the fix.
 */
package com.obridex.accountprotection.collection.utils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.obridex.accountprotection.api.LocationData
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationCollector
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@Suppress("DEPRECATION")
internal class LocationManagerProvider(private val context: Context) : LocationProvider {

    companion object InstanceHolder {
        /**
         * Volatile plus the synchronized re-check give one shared instance; later calls ignore
         * their context argument and keep the first one.
         */
        @Volatile
        private var instance: LocationProvider? = null

        fun getInstance(context: Context): LocationProvider =
            instance ?: synchronized(this) {
                instance ?: LocationManagerProvider(context).also {
                    instance = it
                }
            }

        /**
         * Maps the fix's provider name to a label. For example, gps gives
         * ANDROID_LOCATION_MANAGER_GPS_PROVIDER and network gives
         * ANDROID_LOCATION_MANAGER_NETWORK_PROVIDER. Any other value, null included, gives
         * ANDROID_LOCATION_MANAGER_PROVIDER.
         */
        private fun getProviderName(provider: String?): String {
            val subProvider = when (provider) {
                LocationManager.GPS_PROVIDER -> "_GPS"
                LocationManager.NETWORK_PROVIDER -> "_NETWORK"
                else -> ""
            }

            return "ANDROID_LOCATION_MANAGER${subProvider}_PROVIDER"
        }
    }

    private val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Without permission, or with both GPS and network disabled, the coroutine resumes immediately
     * with an error; otherwise it stays suspended until the listener or the registration code
     * resumes it.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getCurrentLocation(): LocationData = suspendCancellableCoroutine { continuation ->
        if (!LocationProvider.LocationPermissions.hasLocationPermission(context)) {
            val exception = TSLocationCollector.Companion.PermissionDeniedException()
            val locationData = LocationData(
                recordedAt = System.currentTimeMillis(),
                error = exception.message)
            continuation.resume(locationData)
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            // Whichever wins compareAndSet first, whether onLocationChanged, onProviderDisabled or
            // the GPS SecurityException path, is the only one that resumes; every later event is
            // dropped.
            val isFinished = AtomicBoolean(false)  // Guard to ensure only one resume() call

            val locationListener = object : LocationListener {
                // Fires for whichever registered provider reports first; the LocationData is built
                // before the guard is checked, so a late event is simply discarded.
                override fun onLocationChanged(location: Location) {
                    val permissions = LocationProvider.LocationPermissions.getPermissions(context)
                    val locationData = LocationData.toLocationData(
                        androidLocation = location,
                        permissions = permissions,
                        provider = getProviderName(location.provider)
                    )
                    if (isFinished.compareAndSet(false, true) && continuation.isActive) {
                        continuation.resume(locationData)
                        // A single removeUpdates call unregisters the listener from both GPS and
                        // network, because the same object was registered with each.
                        locationManager.removeUpdates(this)
                    }
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                override fun onProviderEnabled(provider: String) {
                    // No-op
                }

                // Disabling either provider ends the wait with a
                // LocationProviderUnavailableException message, whatever the state of the other
                // provider.
                override fun onProviderDisabled(provider: String) {
                    val exception = TSLocationCollector.Companion.LocationProviderUnavailableException()
                    val locationData = LocationData(
                        recordedAt = System.currentTimeMillis(),
                        error = exception.message)
                    if (isFinished.compareAndSet(false, true) && continuation.isActive) {
                        continuation.resume(locationData)
                        locationManager.removeUpdates(this)
                    }
                }
            }

            // Registration is posted to the main looper because requestLocationUpdates without an
            // explicit Looper delivers callbacks on the calling thread's Looper, which a coroutine
            // worker thread normally does not have.
            Handler(Looper.getMainLooper()).post {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    try {
                        // Asks for updates at most every 1000 ms and only after at least 5 metres
                        // of movement; the first fix delivered resumes the coroutine.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 5f, locationListener)
                    } catch (e: SecurityException) {
                        // A SecurityException on GPS ends the call with a permission error only
                        // when network is disabled; otherwise the network registration below still
                        // runs.
                        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                            isFinished.compareAndSet(false, true) && continuation.isActive) {
                            continuation.resume(LocationData(
                                recordedAt = System.currentTimeMillis(),
                                error = TSLocationCollector.Companion.PermissionDeniedException().message))
                        }
                    }
                }
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 5f, locationListener)
                }
                // If the coroutine already finished or was cancelled before this post ran, nothing
                // else would remove the listener registered just now, so it is unregistered here.
                if (!continuation.isActive) {
                    locationManager.removeUpdates(locationListener)
                }
            }

            // Covers cancellation after registration, so the listener does not stay attached once
            // the caller stops waiting.
            continuation.invokeOnCancellation {
                locationManager.removeUpdates(locationListener)
            }
        }
        else {
            val exception = TSLocationCollector.Companion.LocationProviderUnavailableException()
            val locationData = LocationData(
                recordedAt = System.currentTimeMillis(),
                error = exception.message)
            continuation.resume(locationData)
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getLastKnownLocation(): LocationData = suspendCancellableCoroutine { continuation ->
        if (!LocationProvider.LocationPermissions.hasLocationPermission(context)) {
            val exception = TSLocationCollector.Companion.PermissionDeniedException()
            val locationData = LocationData(
                recordedAt = System.currentTimeMillis(),
                error = exception.message)
            continuation.resume(locationData)
        } else {
            // A provider's cached fix is read only when that provider is enabled; a disabled
            // provider counts as null.
            val locationGPS = if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            } else null

            val locationNetwork =
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                } else null

            val bestLocation = when {
                // With GPS time 1000 and network time 2000 the network fix wins; equal times pick
                // GPS because the comparison uses >=.
                locationGPS != null && locationNetwork != null -> {
                    // Take the one with more recent time
                    if (locationGPS.time >= locationNetwork.time) locationGPS else locationNetwork
                }
                locationGPS != null -> locationGPS
                locationNetwork != null -> locationNetwork
                else -> null
            }

            if (bestLocation != null) {
                val permissions = LocationProvider.LocationPermissions.getPermissions(context)
                val locationData = LocationData.toLocationData(
                    androidLocation = bestLocation,
                    permissions = permissions,
                    provider = getProviderName(bestLocation.provider)
                )
                continuation.resume(locationData)
            } else {
                // Reached when neither enabled provider has a cached fix, which includes the case
                // where both providers are disabled.
                TSLog.d(context, TSModuleInfoRiskIDImp, "[location]: Failed to fetch last known location from both providers")
                val exception = TSLocationCollector.Companion.CurrentLocationNullException()
                val locationData = LocationData(
                    recordedAt = System.currentTimeMillis(),
                    error = exception.message)
                continuation.resume(locationData)
            }
        }
    }

    /**
     * Checks the context it is given rather than the constructor's, using the same shared check as
     * the guards above.
     */
    override fun isPermissionGranted(context: Context): Boolean {
        return LocationProvider.LocationPermissions.hasLocationPermission(context)
    }
}
