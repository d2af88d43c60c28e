/*
 * Process-wide handler that wraps collected location data in a LocationEvent and queues it with
 * the events manager. One instance is created lazily under a lock, and it keeps the first context
 * it is given. Collection counts as disabled when the configuration's ignore list names
 * "location".
 */
package com.obridex.accountprotection.collection.datamanagement.location

import android.content.Context

import com.obridex.accountprotection.api.LocationData
import com.obridex.accountprotection.collection.LocationEvent
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager
import com.obridex.accountprotection.collection.datamanagement.TSEventsManager
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog

internal class LocationEventHandler private constructor(private val mContext: Context) :
    TSLocationCollectionHandler {

    companion object {

        /**
         * Volatile lets the unlocked fast path in getInstance see a fully built instance.
         */
        @Volatile
        private var instance: TSLocationCollectionHandler? = null

        @JvmStatic
        fun getInstance(context: Context): TSLocationCollectionHandler {
            // Double-checked locking: only the first caller's context is kept, and contexts passed
            // on later calls are ignored.
            return instance ?: synchronized(this) {
                instance ?: LocationEventHandler(context).also {
                    instance = it
                }
            }
        }
    }

    /**
     * A fresh strategy is returned on each call, so configuration changes apply to the next fetch.
     */
    override fun getCollectionStrategy(): TSLocationCollectionStrategy = LocationEventCollectionStrategy(
        context = mContext)

    /**
     * A missing configuration or ignore list means collection stays enabled.
     */
    override fun isDisable(): Boolean = TSRiskIDConfigurationManager.getInstance(context = mContext)
            .deviceEventDataCollectionIgnoreList()?.contains("location") ?: false

    override fun handle(location: LocationData) {
        TSLog.d(
            mContext,
            TSModuleInfoRiskIDImp,
            "[location]: Sending collected location event with interval: ${collectionStrategy.fetchStrategy.value} minutes, timeout: ${collectionStrategy.timeout} milliseconds"
        )
        val data = LocationEvent(System.currentTimeMillis(), location)
        if (location.isRealLocation()){
            TSLog.d(mContext, TSModuleInfoRiskIDImp, "[location]: Location sent successfully (event): $data")
        }
        // Error location data is queued too; the real-location check above only controls logging.
        TSEventsManager.getInstance(mContext).addCollectable(data)
    }
    private class ArrayOutOfBoundsException(): RuntimeException()
}
