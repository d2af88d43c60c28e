/*
 * Supplies location settings that are read from the configuration provider on every property
 * access, so configuration changes show up without rebuilding this object. When a setting is
 * missing, fixed defaults are used instead.
 */
package com.obridex.accountprotection.collection.datamanagement.location

import android.app.Application
import android.content.Context
import app.sync.ConfigHolder
import pincode.LocationConfig

internal class ConfiguredLocationConfig(context: Application) : LocationConfig {

    /**
     * The Application is stored widened to Context, which is all the provider lookups need.
     */
    internal val context: Context = context

    override val timeoutMillis: Long
        get() {
            // The default applies when either the location configuration or its queryTimeout is
            // null.
            return ConfigHolder.getConfigProvider(context).getLocationConfiguration()?.queryTimeout
                ?: 5_000L // Default timeout is 5 seconds
        }

    override val defaultStrategy: LocationFetchStrategy
        get() {
            // For example, a configuration with no location section yields ForceCurrentLocation
            // here.
            return ConfigHolder.getConfigProvider(context).getLocationConfiguration()
                ?.defaultLocationFetchStrategy
                ?: LocationFetchStrategy.ForceCurrentLocation // Falls back to forcing a current location
        }

    open class IOException : RuntimeException()
}
