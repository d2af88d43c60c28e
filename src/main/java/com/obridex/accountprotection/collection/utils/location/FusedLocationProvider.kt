/*
 * Supplies device locations through the Play services fused location client and turns each outcome
 * into a LocationData value. Both suspend functions wrap a callback-based task in
 * suspendCancellableCoroutine and resume from its listeners. On success the result carries the
 * converted coordinates, the granted location permissions and a fixed provider label. When
 * permission is missing, no fix comes back or the task fails, the result holds only a timestamp
 * and an error message. One process-wide instance is built lazily through getInstance.
 */
package com.obridex.accountprotection.collection.utils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.annotation.Keep
import com.obridex.accountprotection.api.LocationData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationCollector
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@Keep
internal class FusedLocationProvider private constructor(private val mContext: Context) : LocationProvider {

    companion object {
        /**
         * Volatile plus the synchronized re-check in getInstance give double-checked locking, so
         * concurrent first calls build only one provider; later calls return that instance and
         * ignore their context argument.
         */
        @Volatile
        private var instance: LocationProvider? = null

        @JvmStatic
        fun getInstance(context: Context): LocationProvider =
            instance ?: synchronized(this) {
                instance ?: FusedLocationProvider(context).also {
                    instance = it
                }
            }
    }

    /**
     * Created once from the context captured at construction and reused by both location calls.
     */
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(mContext)

    /**
     * Constant written as the provider of every successful result from this class, which sets it
     * apart from the LocationManager labels.
     */
    private fun getProviderName() = "GMS_FUSED_PROVIDER"


    /**
     * The missing-permission lint warning is suppressed because isPermissionGranted runs first;
     * without permission the call returns at once with a PermissionDeniedException message and no
     * coordinates.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getCurrentLocation(): LocationData = suspendCancellableCoroutine { continuation ->
        if (!isPermissionGranted(mContext)) {
            val exception = TSLocationCollector.Companion.PermissionDeniedException()
            val locationData = LocationData(
                recordedAt = System.currentTimeMillis(),
                error = exception.message)

            continuation.resume(locationData)
        } else {
            try {
                // Requests a balanced-power fix and passes no cancellation token; the task can
                // succeed with a null Location, which the run branch below handles.
                fusedLocationClient.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null)
                    .addOnSuccessListener { location: Location? ->
                        location?.let {
                            val locationData = LocationData.toLocationData(
                                androidLocation = it,
                                permissions = getPermissions(mContext),
                                provider = getProviderName()
                            )
                            continuation.resume(locationData)
                        } ?: run {
                            TSLog.d(mContext, TSModuleInfoRiskIDImp, "[location]: No location received, resuming with error")
                            // A null fix is reported as a CurrentLocationNullException message
                            // instead of failing the coroutine, so the caller still receives a
                            // LocationData.
                            val exception = TSLocationCollector.Companion.CurrentLocationNullException()
                            val locationData = LocationData(
                                recordedAt = System.currentTimeMillis(),
                                error = exception.message)

                            continuation.resume(locationData)
                        }
                    }
                    .addOnFailureListener { e ->
                        TSLog.e(mContext, TSModuleInfoRiskIDImp, "[location]: Location request failed with error: ${e.message}")
                        // Task failures go through LocationData.createError rather than the
                        // timestamp-plus-message form that the other error paths here use.
                        val locationData = LocationData.createError(e)
                        continuation.resume(locationData)
                    }
            } catch (exception: Exception) {
                // Catches exceptions thrown synchronously while the request is being started,
                // before any listener is attached, and turns the message into an error result.
                val locationData = LocationData(
                    recordedAt = System.currentTimeMillis(),
                    error = exception.message)
                continuation.resume(locationData)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getLastKnownLocation(): LocationData = suspendCancellableCoroutine { continuation ->
        if (!isPermissionGranted(mContext)) {
            val exception = TSLocationCollector.Companion.PermissionDeniedException()
            val locationData = LocationData(
                recordedAt = System.currentTimeMillis(),
                error = exception.message)
            continuation.resume(locationData)
        } else {
            // lastLocation returns a cached fix without requesting a new one, so it can be null
            // even when permission is granted; that case gets the same
            // CurrentLocationNullException result as getCurrentLocation.
            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                location?.let {
                    val locationData = LocationData.toLocationData(
                        androidLocation = it,
                        permissions = getPermissions(mContext),
                        provider = getProviderName()
                    )
                    continuation.resume(locationData)
                } ?: run {
                    TSLog.d(mContext, TSModuleInfoRiskIDImp, "[location]: Failed to fetch last known location")
                    val exception = TSLocationCollector.Companion.CurrentLocationNullException()
                    val locationData = LocationData(
                        recordedAt = System.currentTimeMillis(),
                        error = exception.message)
                    continuation.resume(locationData)
                }
            }.addOnFailureListener { exception ->
                val locationData = LocationData(
                    recordedAt = System.currentTimeMillis(),
                    error = exception.message)
                // Unlike getCurrentLocation, failures here are reported as a timestamp plus the
                // exception message, not through createError.
                continuation.resume(locationData)
            }
        }
    }

    /**
     * Lists which of fine and coarse location are granted, and the list is attached to each
     * successful result.
     */
    private fun getPermissions(context: Context): List<String> {
        return LocationProvider.LocationPermissions.getPermissions(context)
    }

    override fun isPermissionGranted(context: Context): Boolean {
        return LocationProvider.LocationPermissions.hasLocationPermission(context)
    }
}
