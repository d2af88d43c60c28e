/*
 * Contract for location providers: two suspending lookups, one for a current location and one for
 * a last known location. Default helpers report which of the fine and coarse location permissions
 * the app holds.
 */
package com.obridex.accountprotection.collection.utils.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.obridex.accountprotection.api.LocationData

internal interface TSLocationProvider {
    suspend fun getCurrentLocation(): LocationData

    suspend fun getLastKnownLocation(): LocationData

    /**
     * Lists granted permissions with fine before coarse, and an empty list means neither is
     * granted.
     */
    fun getPermissions(context: Context): List<String> {
        return listOfNotNull(
            ACCESS_FINE_LOCATION.takeIf { it.hasPermission(context) },
            ACCESS_COARSE_LOCATION.takeIf { it.hasPermission(context) }
        )
    }

    /**
     * Either permission is enough, so coarse alone counts as granted.
     */
    fun isPermissionGranted(context: Context): Boolean {
        val hasFineLocation = ACCESS_FINE_LOCATION.hasPermission(context)
        val hasCoarseLocation = ACCESS_COARSE_LOCATION.hasPermission(context)
        return hasFineLocation || hasCoarseLocation
    }

    /**
     * Private interface member with a body, reachable only from the default methods above.
     */
    private fun String.hasPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, this) == PackageManager.PERMISSION_GRANTED
    }
}
