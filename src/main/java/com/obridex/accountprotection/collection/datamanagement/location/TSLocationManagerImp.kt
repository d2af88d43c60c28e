/*
 * Lazily creates one process-wide location manager that hands location fetches to
 * TSLocationCollector and reads feature switches from configuration. The suspend getLocation is
 * the core path. collectLocation blocks the calling thread on it, and collectLocationAsync passes
 * any non-null result to the handler. Whether collection is disabled comes from the risk
 * configuration, while client opt-in comes from InitConfigStore.
 */
package com.obridex.accountprotection.collection.datamanagement.location

import android.content.Context
import app.sync.InitConfigStore
import com.obridex.accountprotection.api.LocationData
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import kotlinx.coroutines.runBlocking

internal class TSLocationManagerImp(private val context: Context) : TSLocationManager {
    private val collector = TSLocationCollector.getInstance(context)
    private val configProvider = TSRiskIDConfigurationManager.getInstance(context)

    companion object {
        @Volatile
        private var instance: TSLocationManager? = null

        @JvmStatic
        fun getInstance(context: Context): TSLocationManager {
            // Double-checked locking: once the volatile field is set, the lock is skipped. The
            // second check inside the lock stops two threads from each creating an instance. The
            // context from the first call is the one kept.
            return instance ?: synchronized(this) {
                instance ?: TSLocationManagerImp(context).also { instance = it }
            }
        }
    }

    override suspend fun getLocation(strategy: TSLocationCollectionStrategy): LocationData? {
        return collector.getLocation(strategy)
    }

    override suspend fun collectLocationAsync(handler: TSLocationCollectionHandler) {
        val location = collector.getLocation(handler.collectionStrategy)
        // A null location means the handler is not called at all.
        location?.let { handler.handle(it) }
    }

    override fun collectLocation(strategy: TSLocationCollectionStrategy): LocationData? {
        return runBlocking {
            getLocation(strategy)
        }
    }

    override fun isCollectionDisabled(): Boolean {
        val result = configProvider.location() == null
        if (result) {
            TSLog.d(
                context,
                TSModuleInfoRiskIDImp,
                "[location]: Location collection feature is disabled"
            )
        }
        return result
    }

    override fun isLocationEventEnableByClient(): Boolean {
        return InitConfigStore.configuration?.enableLocationEvents ?: false
    }
}
