package com.obridex.accountprotection.collection.configuration.providers.models

import androidx.annotation.Keep
import com.obridex.accountprotection.collection.datamanagement.location.LocationFetchStrategy

/**
 * Location settings from the configuration. Fetch strategies come as numbers, the values of
 * [LocationFetchStrategy]: 0 current location, -1 last known, -2 default, a positive number a last
 * known location no older than that many seconds.
 */
@Keep
data class LocationConfigurationModel(
    val locationEventDisabled: Boolean? = null,
    val queryTimeout: Long? = null,
    val triggerActionQueryTimeout: Long? = null,
    val defaultFetchStrategy: Int? = null,
    val actionFetchStrategies: Map<String, Int>? = null,
) {
    val defaultLocationFetchStrategy: LocationFetchStrategy?
        get() = defaultFetchStrategy?.let { toStrategy(it) }

    val actionLocationFetchStrategyMap: Map<String, LocationFetchStrategy>?
        get() = actionFetchStrategies?.mapValues { toStrategy(it.value) }

    fun isLocationEventDisabled(): Boolean = locationEventDisabled == true

    private fun toStrategy(value: Int): LocationFetchStrategy = when {
        value == LocationFetchStrategy.ForceCurrentLocation.value -> LocationFetchStrategy.ForceCurrentLocation
        value == LocationFetchStrategy.ForceLastKnownLocation.value -> LocationFetchStrategy.ForceLastKnownLocation
        value > 0 -> LocationFetchStrategy.LastKnown(value)
        else -> LocationFetchStrategy.Default
    }
}
