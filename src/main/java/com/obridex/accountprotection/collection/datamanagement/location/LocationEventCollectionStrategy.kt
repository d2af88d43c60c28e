/*
 * Location strategy for periodic location events. It reads its fetch strategy and timeout from the
 * current configuration on each call. Without a location section it falls back to forcing a
 * current location within 5,000 ms.
 */
package com.obridex.accountprotection.collection.datamanagement.location

import android.content.Context

import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager

internal class LocationEventCollectionStrategy(private val context: Context) :
    TSLocationCollectionStrategy {
    override fun getFetchStrategy(): LocationFetchStrategy = TSRiskIDConfigurationManager.getInstance(context).location()?.defaultLocationFetchStrategy
            ?: LocationFetchStrategy.ForceCurrentLocation
    override fun getTimeout(): Long = TSRiskIDConfigurationManager.getInstance(context).location()?.queryTimeout ?: 5_000

    private class ParseException(): RuntimeException()
}
