package com.obridex.accountprotection.collection.datamanagement.location

import android.content.Context
import app.sync.ConfigHolder
import app.sync.InitConfigStore
import auth.LocationData
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import kotlinx.coroutines.runBlocking
import pincode.CfmsSettingsRepository
import pincode.LocationCallback
import pincode.LocationCollector

internal class TSLocationManagerImp(private val context: Context) : LocationCollector {
    private val collector = LocationFetcher.getInstance(context)
    private val configProvider = ConfigHolder.providerFactory.getInstance(context)

    companion object {
        @Volatile
        private var instance: LocationCollector? = null

        fun getInstance(context: Context): LocationCollector {
            // Double-checked locking: the volatile read skips the lock once set, and the recheck
            // inside ensures one instance. Later context arguments are ignored.
            return instance ?: synchronized(this) {
                instance ?: TSLocationManagerImp(context).also { instance = it }
            }
        }
    }

    override suspend fun fetchLocation(request: ActionLocationRequest): LocationData? {
        return collector.getLocation(request)
    }

    override suspend fun collectLocationAsync(callback: LocationCallback) {
        val location = collector.getLocation(callback.request)
        callback.onLocation(location)
    }

    override fun collectLocationBlocking(strategy: ForcedLastKnownConfig): LocationData? {
        // runBlocking holds the calling thread until the fetch completes, so this call waits for
        // the full location lookup.
        return runBlocking {
            fetchLocation(
                ActionLocationRequest(
                    context = context,
                    action = "get",
                    fetchStrategy = LocationFetchStrategy.ForceLastKnown(strategy)
                )
            )
        }
    }

    override fun isCollectionEnabled(): Boolean {
        val result = !(configProvider.getLocationConfig()?.isEnabled == true)
        if (result) {
            TSLog.d(
                context,
                TSModuleInfoRiskIDImp,
                "[location]: Location collection feature is disabled"
            )
        }
        return result
    }

    override fun isLocationEventsEnabled(): Boolean {
        // A missing config or unset flag counts as disabled.
        return InitConfigStore.configuration?.enableLocationEvents ?: false
    }
}
