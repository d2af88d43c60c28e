/*
 * Supplies the location request for one named action. Its timeout and fetch strategy are read from
 * the location config, which ConfigHolder's provider factory returns anew on each access, and
 * fixed fallbacks apply when the config or its fields are missing.
 */
package com.obridex.accountprotection.collection.datamanagement.location

import android.content.Context
import app.sync.ConfigHolder
import pincode.LocationRequest

internal class ActionLocationRequest(
    private val context: Context,
    private val action: String,
    private val fetchStrategy: LocationFetchStrategy?
) : LocationRequest {

    override val timeout: Long
        get() {
            return ConfigHolder.providerFactory.getInstance(context).getLocationConfig()?.triggerActionQueryTimeout
                ?: 5000L
        }

    override fun resolveFetchStrategy(): LocationFetchStrategy {
        val locationConfig = ConfigHolder.providerFactory.getInstance(context).getLocationConfig()
        val actionSpecificStrategy = locationConfig?.actionLocationFetchStrategyMap?.get(
            action
        )
        val configDefaultStrategy =
            locationConfig?.defaultLocationFetchStrategy
                ?: LocationFetchStrategy.ForceCurrentLocation
        val baseStrategy =
            actionSpecificStrategy ?: configDefaultStrategy

        // The caller's strategy wins, except Default, or LastKnown with a value of 0 or below,
        // which fall back to the action-specific or config default. A null caller strategy gives
        // ForceCurrentLocation, not the base strategy.
        val finalStrategy =
            when (fetchStrategy) {
                is LocationFetchStrategy.Default -> baseStrategy
                is LocationFetchStrategy.LastKnown -> if (fetchStrategy.value > 0) fetchStrategy else baseStrategy
                else -> fetchStrategy ?: LocationFetchStrategy.ForceCurrentLocation
            }

        return finalStrategy
    }
}
