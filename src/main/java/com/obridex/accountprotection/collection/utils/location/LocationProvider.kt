/*
 * Defines the contract for current and last-known location lookups, where failures come back
 * inside LocationData. It also holds the runtime permission checks shared by the fused and
 * LocationManager implementations.
 */
package com.obridex.accountprotection.collection.utils.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.obridex.accountprotection.api.LocationData

interface LocationProvider {
    suspend fun getCurrentLocation(): LocationData
    suspend fun getLastKnownLocation(): LocationData
    fun isPermissionGranted(context: Context): Boolean

    // Shared permission logic
    object LocationPermissions {
        /**
         * Returns the granted location permissions, fine before coarse. The list is empty when
         * neither is granted; with only coarse granted it holds that single entry.
         */
        fun getPermissions(context: Context) = listOfNotNull(
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) Manifest.permission.ACCESS_FINE_LOCATION
            else null,
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) Manifest.permission.ACCESS_COARSE_LOCATION
            else null
        )

        /**
         * True when either fine or coarse is granted, so coarse alone is enough for the
         * implementations to go ahead with a request.
         */
        fun hasLocationPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
