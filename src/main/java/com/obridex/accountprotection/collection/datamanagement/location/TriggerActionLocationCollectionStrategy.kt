package com.obridex.accountprotection.collection.datamanagement.location

import android.content.Context

import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager

internal class TriggerActionLocationCollectionStrategy(
    private val context: Context,
    private val action: String,
    private val customFetchStrategy: LocationFetchStrategy?
) : TSLocationCollectionStrategy {

    /**
     * The location configuration is read on every call, so configuration changes apply to the next
     * fetch. Resolution order is: a custom strategy, unless it is Default or a non-positive
     * LastKnown; then the action's configured strategy; then the configured default; then
     * ForceCurrentLocation.
     */
    override fun getFetchStrategy(): LocationFetchStrategy {
        val locationConfig = TSRiskIDConfigurationManager
            .getInstance(context)
            .location()
        val strategy = locationConfig?.actionLocationFetchStrategyMap

        // configured strategy for the action, otherwise the configured default, otherwise forceCurrentLocation
        val configStrategy = strategy?.get(action)
            ?: locationConfig?.defaultLocationFetchStrategy
            ?: LocationFetchStrategy.ForceCurrentLocation

        return when {
            // provided custom strategy is default - return locationConfig otherwise custom
            customFetchStrategy is LocationFetchStrategy.Default -> {
                configStrategy
            }
            // default strategy when provided custom strategy is lastKnown and set value is not positive
            customFetchStrategy is LocationFetchStrategy.LastKnown &&
                    customFetchStrategy.value <= 0 -> {
                configStrategy
            }
            // if no custom provided return - forceCurrentLocation
            else -> {
                // Any other custom strategy overrides configuration entirely. A null one yields
                // ForceCurrentLocation even when the configuration names a different strategy for
                // this action.
                customFetchStrategy ?: LocationFetchStrategy.ForceCurrentLocation
            }
        }
    }

    override fun getTimeout(): Long {
        // The 5000 ms fallback applies when the location configuration or its trigger-action
        // timeout is absent.
        return TSRiskIDConfigurationManager
            .getInstance(context)
            .location()
            ?.triggerActionQueryTimeout
            ?: 5000L // return default for trigger action 5000ms, if locationConfig is null
    }
}
