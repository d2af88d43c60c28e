/*
 * Chooses the location backend on each call: the fused Play services provider when Play services
 * reports SUCCESS, otherwise the platform LocationManager provider.
 */
package com.obridex.accountprotection.collection.utils.location

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog

object LocationProviderFactory {

    fun getLocationProvider(context: Context): LocationProvider {
        val googleApiAvailability = GoogleApiAvailability.getInstance()

        // Any other status, such as missing, outdated or disabled Play services, falls back to
        // LocationManager; both branches return process-wide singletons.
        return if (googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            FusedLocationProvider.getInstance(context)
        } else {
            TSLog.d(context, TSModuleInfoRiskIDImp, "No Google play services on the device, using Android.LocationManager")
            LocationManagerProvider.getInstance(context)
        }
    }
}
