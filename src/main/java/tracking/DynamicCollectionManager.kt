package tracking

import android.content.Context
import android.view.ViewGroup
import app.passkey.ChangePasswordRepository
import app.passkey.PasskeyResult
import app.sync.ConfigHolder
import com.obridex.accountprotection.collection.dynamic.TSDRSAH
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import kotlin.concurrent.withLock

/**
 * Manages dynamic event collection (e.g., touch events, input data) based on configuration.
 *
 * This class is a singleton that stops the interaction collector when the relevant
 * configuration changes and starts it again when collection is enabled.
 *
 * @property context Application context used to access system services and configuration.
 */
class DynamicCollectionManager(
    context: Context
) : ConfigHolder.ConfigChangeListener, ChangePasswordRepository {

    /**
     * Keeps the application context, so the long-lived singleton holds no Activity.
     */
    val context: Context = context.applicationContext
    // Interaction collector controlled by this manager.
    val collector = TSDRSAH(this.context)

    /**
     * While true, onConfigChanged ignores every change. Nothing in this class sets it.
     */
    var paused = false

    override fun onReset() {}

    /**
     * Called when the value of [ConfigHolder] changes.
     *
     * - Stops the collector if the `SDKEnabled` value or the ignore list changed,
     *   then starts it again if collection is enabled.
     */
    override fun onConfigChanged(list: ArrayList<ConfigHolder.ConfigChangeType>) {
        TSLog.d(context, TSModuleInfoRiskIDImp, "Received config changes callback.")

        // Only SDKEnabled or ignore-list changes cause a stop. Other change types leave the
        // collector running.
        if (paused) return
        if (list.contains(ConfigHolder.ConfigChangeType.SDKEnabled) ||
            list.contains(ConfigHolder.ConfigChangeType.DeviceEventDataCollectionIgnoreList)) {
            TSLog.d(collector.a, TSModuleInfoRiskIDImp, "Interaction collector -> stop collecting")
            // Stops click and input monitoring first, then gesture monitoring, then screenshot
            // observers. Finally a_16 is cleared and a_7 is set to null.
            val clickCollector = collector.a_7
            if (clickCollector != null) {
                // If the activity is gone, only the a_16 clear and the a_7 reset run.
                val activity = clickCollector.a_10?.get()
                if (activity != null) {
                    val window = activity.window
                    if (window != null) {
                        TSLog.d(clickCollector.a_15, TSModuleInfoRiskIDImp, "Stop click and input monitoring")
                        // A missing window only logs a warning, and the remaining stop steps still
                        // run.
                        clickCollector.a(window.decorView as ViewGroup, true)
                    } else {
                        TSLog.w(clickCollector.a_15, TSModuleInfoRiskIDImp, "Could not stop click and input monitoring")
                    }

                    TSLog.d(clickCollector.a_15, TSModuleInfoRiskIDImp, "Stop gesture monitoring")
                    val gestureMonitor = clickCollector.a_12
                    if (gestureMonitor != null) {
                        val currentWindow = activity.window
                        // The lock is held so that state and originalCallback change together.
                        gestureMonitor.lock.withLock {
                            // Restore the window callback that was replaced while monitoring
                            if (gestureMonitor.state == 2 && currentWindow != null) {
                                val originalCallback = gestureMonitor.originalCallback
                                if (originalCallback != null) {
                                    currentWindow.callback = originalCallback
                                    gestureMonitor.originalCallback = null
                                }
                            }
                            // Set to 3 even when no callback was restored, for example when state
                            // was not 2 or the window was null.
                            gestureMonitor.state = 3
                        }
                    }

                    TSLog.d(clickCollector.a_15, TSModuleInfoRiskIDImp, "Stop screenshot observation")
                    val screenshotObserver = clickCollector.a_13
                    if (screenshotObserver != null) {
                        TSLog.d(clickCollector.a_15, TSModuleInfoRiskIDImp, "stopScreenshotObserver: screenshot observer - disabled")
                        // Each observer is stopped before the list is emptied.
                        for (observer in screenshotObserver.observers) {
                            observer.stopWatching()
                        }
                        screenshotObserver.observers.clear()
                    }
                }
                clickCollector.a_16.clear()
                clickCollector.a_7 = null
            }
            TSLog.d(context, TSModuleInfoRiskIDImp, "DynamicCollectionManager stopped")

            // Start collecting events again if collection is enabled.
            if (ConfigHolder.getInstance(context).isSdkEnabled) {
                TSLog.d(context, TSModuleInfoRiskIDImp, "starting DynamicCollectionManager collectors")
                // A restart always follows the stop, so an ignore-list change also rebuilds
                // collection. The new EventForwarder routes collected items to the events manager.
                collector.a(null, EventForwarder(this))
            }
        }
    }

    override fun onResult(result: PasskeyResult) {}


    companion object {
        private var instance: DynamicCollectionManager? = null
        /**
         * Returns the singleton instance of `DynamicCollectionManager`.
         * If it has not been created yet, a new instance is initialized.
         *
         * @param context The context used to initialize the instance.
         * @return The singleton instance of `DynamicCollectionManager`.
         */
        fun getInstance(context: Context): DynamicCollectionManager {
            // The first call's context creates the instance. Contexts passed to later calls are
            // ignored.
            if (instance == null) {
                instance = DynamicCollectionManager(context)
            }
            return instance!!
        }
    }

}
