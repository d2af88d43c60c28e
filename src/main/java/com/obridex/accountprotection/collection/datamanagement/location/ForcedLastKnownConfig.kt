/*
 * Location settings whose timeout still comes from configuration, with 5000 ms when it is absent,
 * but whose strategy is always ForceLastKnownLocation, whatever the configuration says.
 */
package com.obridex.accountprotection.collection.datamanagement.location

import android.content.Context
import app.sync.ConfigHolder
import pincode.LocationConfig

class ForcedLastKnownConfig(internal val context: Context) : LocationConfig {

    /**
     * Re-read from the provider on every access, never cached.
     */
    override val timeoutMillis: Long
        get() = ConfigHolder.getConfigProvider(context).getLocationConfiguration()
            ?.queryTimeout
            ?: 5_000L

    override val defaultStrategy: LocationFetchStrategy
        get() = LocationFetchStrategy.ForceLastKnownLocation

    open class IOException : RuntimeException()
}
