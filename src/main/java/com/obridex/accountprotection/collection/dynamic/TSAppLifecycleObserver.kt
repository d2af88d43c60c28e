/*
 * A single process-wide lifecycle observer, obtained through getInstance, that tries to send a
 * location event each time the observed lifecycle reaches started. onStart launches
 * sendLocationEvent on the main dispatcher. That method stops at the first failing check, in this
 * order: configuration not loaded yet, collection disabled, events disabled by client, events
 * disabled by configuration. Only then does it ask the location manager to collect asynchronously.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.obridex.accountprotection.collection.datamanagement.location.LocationEventHandler
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationCollectionHandler
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationManager
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationManagerImp
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
internal class TSAppLifecycleObserver private constructor(
    private val mContext: Application
) : DefaultLifecycleObserver {
    private val locationManager: TSLocationManager = TSLocationManagerImp.getInstance(mContext)

    companion object {
        // Volatile lets the first, unlocked read in getOrCreate see an instance published by
        // another thread.
        @Volatile
        @JvmField
        var instance: TSAppLifecycleObserver? = null

        @JvmStatic
        fun getInstance(application: Application) = getOrCreate(application)
        private fun getOrCreate(applicationContext: Application): TSAppLifecycleObserver =
            instance ?: synchronized(this) {
                instance ?: TSAppLifecycleObserver(applicationContext).also {
                    instance = it
                }
            }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // A new scope is made on every start because sendLocationEvent suspends; Dispatchers.Main
        // keeps its checks on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            sendLocationEvent()
        }
    }

    /**
     * Nothing is stopped here; a collection already launched from onStart is not cancelled.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**  Sends a location event when the app starts or comes to the foreground, unless disabled by the client or by configuration */
    suspend fun sendLocationEvent() {
        // Configuration is not loaded yet
        if (ConfigHolder.getInstance(mContext).configuration == null) return

        // Checked before the client flag, so a disabled manager returns without logging anything.
        if (locationManager.isCollectionDisabled()) return

        if (locationManager.isLocationEventEnableByClient().not()) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp, "[location]: Location events are disabled by client")
            TSLog.d(mContext, TSModuleInfoRiskIDImp, "[location]: Location events are disabled by client")
            return
        }
        val locationConfig: TSLocationCollectionHandler = LocationEventHandler.getInstance(mContext)
        // The same handler is both the on/off switch and the settings passed to
        // collectLocationAsync.
        if (locationConfig.isDisable()) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp, "[location]: Location events are disabled by configuration")
            return
        }
        TSLog.d(mContext, TSModuleInfoRiskIDImp, "[location]: Collecting location event (init & app foreground)")
        locationManager.collectLocationAsync(locationConfig)
    }

}
