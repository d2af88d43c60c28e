/*
 * Gets the device location from the framework LocationManager and returns LocationData results,
 * including error results, instead of throwing. getCurrentLocation registers one listener on the
 * enabled GPS and network providers and resumes with the first fix or provider-disabled error. An
 * atomic flag makes sure only one result is delivered. getLastKnownLocation picks the newer cached
 * fix of the two providers. One instance is shared through getInstance.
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

/**
 * A location provider that queries Android framework's [LocationManager].
 */
@Suppress("ktlint:standard:multiline-expression-wrapping")
internal class AndroidLocationProvider private constructor(private val mContext: Context) : TSLocationProvider {

    /**
     * Resolved once per instance, while the provider-enabled checks below query it again on every
     * call.
     */
    private val locationManager: LocationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    override suspend fun getCurrentLocation(): LocationData = suspendCancellableCoroutine { cont ->
        fun LocationManager.resumeOnce(ab: AtomicBoolean, data: LocationData, listener: LocationListener) {
            if (ab.compareAndSet(false, true) && cont.isActive) {
                cont.resume(data)
                removeUpdates(listener)
            }
        }

        // Permission is checked before providers, so missing permission reports a permission error
        // even when both providers are off.
        if (!isPermissionGranted(mContext)) {
            cont.resume(LocationData.createError(TSLocationCollector.Companion.PermissionDeniedException()))
        } else if (!isGpsEnabled() && !isNetworkEnabled()) {
            cont.resume(LocationData.createError(TSLocationCollector.Companion.LocationProviderUnavailableException()))
        } else {
            val isHandled = AtomicBoolean(false)
            val locationListener =
                object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        locationManager.resumeOnce(
                            isHandled,
                            LocationData.toLocationData(location, getPermissions(mContext), getProviderName(location.provider)),
                            this
                        )
                    }

                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                    override fun onProviderEnabled(provider: String) {}

                    // Switching off either provider ends the wait with an unavailable error, even
                    // if the other provider is still on.
                    override fun onProviderDisabled(provider: String) {
                        locationManager.resumeOnce(
                            isHandled,
                            LocationData.createError(TSLocationCollector.Companion.LocationProviderUnavailableException()),
                            this
                        )
                    }
                }

            // This requestLocationUpdates overload, with no Looper argument, needs a looper on the
            // calling thread, so registration is posted to the main thread.
            Handler(Looper.getMainLooper()).post {
                if (isGpsEnabled()) {
                    // stop after 1 emitted location
                    try {
                        // These values are a 1000 ms minimum interval and a 5 m minimum distance.
                        // The listener is removed after the first result, so they only pace that
                        // first fix.
                        locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            1000,
                            5f,
                            locationListener
                        )
                    } catch (e: SecurityException) {
                        // When GPS registration is refused and network is off, no provider is left
                        // to answer, so the call ends with a permission error. When network is on,
                        // the network request below still gets its chance.
                        if (!isNetworkEnabled()) {
                            locationManager.resumeOnce(
                                isHandled,
                                LocationData.createError(TSLocationCollector.Companion.PermissionDeniedException()),
                                locationListener
                            )
                        }
                    }
                }
                if (isNetworkEnabled()) {
                    // stop after 1 emitted location
                    locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        1000,
                        5f,
                        locationListener
                    )
                }
                // The posted block runs later, so the coroutine may already be finished or
                // cancelled by then, and in that case the listener that was just registered is
                // removed.
                if (!cont.isActive) {
                    locationManager.removeUpdates(locationListener)
                }
            }

            // Cancellation before any result unregisters the listener, and late callbacks then see
            // an inactive continuation and do not resume.
            cont.invokeOnCancellation {
                locationManager.removeUpdates(locationListener)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getLastKnownLocation(): LocationData = suspendCancellableCoroutine { cont ->
        if (!isPermissionGranted(mContext)) {
            cont.resume(LocationData.createError(TSLocationCollector.Companion.PermissionDeniedException()))
        } else {
            // Cached fixes are read only from enabled providers, and a disabled provider counts as
            // having no fix.
            val gpsLocation: Location? = if (isGpsEnabled()) {
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            } else {
                null
            }
            val networkLocation: Location? = if (isNetworkEnabled()) {
                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            } else {
                null
            }

            val androidLocation = when {
                gpsLocation != null && networkLocation != null -> {
                    // The newer fix wins and ties go to GPS, e.g. GPS at time 1000 and network at
                    // 1500 picks network.
                    if (gpsLocation.time >= networkLocation.time) {
                        gpsLocation
                    } else {
                        networkLocation
                    }
                }

                gpsLocation != null -> gpsLocation
                networkLocation != null -> networkLocation
                else -> null
            }

            if (androidLocation != null) {
                cont.resume(LocationData.toLocationData(androidLocation, getPermissions(mContext), getProviderName(androidLocation.provider)))
            } else {
                TSLog.d(mContext, TSModuleInfoRiskIDImp, "[location]: Failed to fetch last known location from both providers")
                // When neither provider has a cached fix, the result is an error result rather
                // than null.
                cont.resume(LocationData.createError(TSLocationCollector.Companion.CurrentLocationNullException()))
            }
        }
    }

    /**
     * Builds the source label: gps gives ANDROID_LOCATION_MANAGER_GPS_PROVIDER, and an unknown or
     * null name gives ANDROID_LOCATION_MANAGER_PROVIDER.
     */
    private fun getProviderName(providerName: String?): String {
        val addon = when (providerName) {
            LocationManager.GPS_PROVIDER -> "_GPS"
            LocationManager.NETWORK_PROVIDER -> "_NETWORK"
            else -> ""
        }
        return "ANDROID_LOCATION_MANAGER$addon" + "_PROVIDER"
    }

    private fun isGpsEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun isNetworkEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    companion object {

        /**
         * Double-checked lazy singleton: the volatile field makes the built instance visible to
         * other threads, and the lock lets at most one instance be built. Only the context from
         * the first call is kept.
         */
        @Volatile
        private var instance: TSLocationProvider? = null

        @JvmStatic
        fun getInstance(context: Context): TSLocationProvider {
            return instance ?: synchronized(this) {
                instance ?: AndroidLocationProvider(context).also { instance = it }
            }
        }
    }
}
