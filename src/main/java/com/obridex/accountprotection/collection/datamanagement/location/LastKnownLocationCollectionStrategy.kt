/*
 * Location strategy that always forces the last known location. Its timeout is the configured
 * queryTimeout, or 5,000 ms when no location section is present.
 */
package com.obridex.accountprotection.collection.datamanagement.location

import android.content.Context

import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager

internal class LastKnownLocationCollectionStrategy(private val context: Context) : TSLocationCollectionStrategy {
    override fun getFetchStrategy(): LocationFetchStrategy = LocationFetchStrategy.ForceLastKnownLocation
    override fun getTimeout(): Long = TSRiskIDConfigurationManager.getInstance(context).location()?.queryTimeout ?: 5_000
    private class ArrayOutOfBoundsException(): RuntimeException()
}
