/*
 * Starts the SDK in two phases: a main-thread phase that stores the configuration, registers
 * lifecycle observers and starts collection, then a background coroutine running
 * BackgroundInitTask. The companion keeps the latest background Job in pendingJob, so user ID
 * changes made through saveUserIdAfterInit run after any phase still in progress and in call
 * order. initialize and saveUserIdAfterInit both lock the companion object, which makes the Job
 * hand-off atomic. saveUserDetails serves both paths and queues an identification event before it
 * updates the stored user ID.
 */
package app.initialization

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import com.obridex.accountprotection.collection.IdentificationEvent
import app.sync.InitConfigStore
import com.obridex.accountprotection.collection.datamanagement.TSEventsManager
import com.obridex.accountprotection.collection.dynamic.TSAppLifecycleObserver
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.obridex.accountprotection.userdetails.TSRuntimeParamsManager
import com.ts.coresdk.TSLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.obridex.accountprotection.collection.dynamic.DynamicCollectionManager

/**
 * Handles the TransmitSecurity SDK initialization steps.
 */
internal class TransmitSdkInitializer {

    /**
     * Runs the main-thread initialization phase, switching to the main thread if needed.
     */
    fun initializeOnMainLooper(context: Context, config: SDKInitializationConfig) {
        try {
            // Checking the looper avoids calling runBlocking on Dispatchers.Main from the main
            // thread itself, which would block the very thread the block needs.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Already on main thread
                TSLog.d(context, TSModuleInfoRiskIDImp, "Executing main thread initialization phase (already on main thread)")
                initMainThreadPhase(context, config)
            } else {
                // Switch to main thread
                TSLog.d(context, TSModuleInfoRiskIDImp, "Switching to main thread for initialization phase")
                // runBlocking holds the caller's thread until the main-thread phase ends, so
                // initialize launches the background phase only afterwards.
                runBlocking(Dispatchers.Main) {
                    initMainThreadPhase(context, config)
                }
            }
        } catch (e: Exception) {
            TSLog.e(context, TSModuleInfoRiskIDImp, "Main thread initialization phase failed", e)
            throw e
        }
    }

    /**
     * Runs both phases: the main-thread phase now, then the background phase (runtime params,
     * initializer, user details, configuration fetch) off the caller's thread.
     */
    fun initialize(context: Context, config: SDKInitializationConfig) {
        initializeOnMainLooper(context, config)
        // Takes the same lock that @Synchronized takes on saveUserIdAfterInit, so that method sees
        // either the previous job or this new one.
        synchronized(Companion) {
            pendingJob = GlobalScope.launch(Dispatchers.Default) {
                BackgroundInitTask(this@TransmitSdkInitializer, context, config).run()
            }
        }
    }

    fun logPhase(context: Context, message: String) {
        TSLog.d(context, TSModuleInfoRiskIDImp, message)
    }


    companion object {
        // Latest background work that user ID updates must wait for.
        private var pendingJob: Job? = null

        /**
         * Saves the user ID after any background initialization phase still running, in call order.
         */
        @Synchronized
        internal fun saveUserIdAfterInit(context: Context, userId: String?) {
            // Example: while background job A runs, calls with "x" and then "y" create job B
            // waiting on A and job C waiting on B, so "y" is stored last; once no job is active,
            // the save runs directly on the caller's thread.
            val previous = pendingJob
            if (previous != null && previous.isActive) {
                pendingJob = GlobalScope.launch(Dispatchers.Default) {
                    previous.join()
                    saveUserDetails(context, null, null, userId)
                }
            } else {
                saveUserDetails(context, null, null, userId)
            }
        }

        private fun initMainThreadPhase(context: Context, config: SDKInitializationConfig) {

            InitConfigStore.configuration = config.configuration
            TSLog.d(context, TSModuleInfoRiskIDImp, "Thread-safe initialization phase completed")

            // Register lifecycle observers
            val app = context as Application
            // context must be an Application or the cast above throws; ProcessLifecycleOwner
            // accepts addObserver only on the main thread, and registration happens only while
            // TSAppLifecycleObserver.instance is still null.
            if (TSAppLifecycleObserver.instance == null) {
                ProcessLifecycleOwner.get().lifecycle.addObserver(TSAppLifecycleObserver.getInstance(app))
            }
            TSLog.d(context, TSModuleInfoRiskIDImp, "Lifecycle observers registered successfully")

            // Start dynamic collection manager
            DynamicCollectionManager.getInstance(context).startListening()
            TSLog.d(context, TSModuleInfoRiskIDImp, "Dynamic collection manager started")

            // Initialize events manager
            TSEventsManager.getInstance(context).registerLifecycleCallbacks()
            TSLog.d(context, TSModuleInfoRiskIDImp, "Events manager initialized")
            
            TSLog.d(context, TSModuleInfoRiskIDImp, "Main thread initialization phase completed")
        }

        internal fun saveUserDetails(context: Context, baseUrl: String?, clientId: String?, userId: String?) {
            // A null baseUrl or clientId leaves the stored value untouched, while a null userId
            // clears it to an empty string; failures are logged and not rethrown.
            try {
                TSLog.d(context, TSModuleInfoRiskIDImp, "Saving user details - baseUrl: $baseUrl, clientId: $clientId, userID: $userId")

                // Set base URL if provided
                baseUrl?.let {
                    TSRuntimeParamsManager.baseUrl = it
                    TSLog.d(context, TSModuleInfoRiskIDImp, "Base URL set: $it")
                }

                // Set client ID if provided
                clientId?.let {
                    TSRuntimeParamsManager.clientID = it
                    TSLog.d(context, TSModuleInfoRiskIDImp, "Client ID set: $it")
                }

                // Report the new user ID together with the previously stored one
                TSEventsManager.getInstance(context).addCollectable(
                    IdentificationEvent(userId, TSRuntimeParamsManager.userID, System.currentTimeMillis())
                )
                TSLog.d(context, TSModuleInfoRiskIDImp, "Identification event triggered")

                // Handle user ID
                userId?.let {
                    // userID is overwritten only after the event above is queued, so the event
                    // carries the old value: with "a" stored, a call with "b" gives an event of
                    // ("b", "a"), and then "b" is stored.
                    TSRuntimeParamsManager.userID = it
                    TSLog.d(context, TSModuleInfoRiskIDImp, "User ID set: $it")
                }
                    ?: run {
                        TSRuntimeParamsManager.userID = ""
                        TSLog.d(context, TSModuleInfoRiskIDImp, "User ID cleared")
                    }
            } catch (e: Exception) {
                TSLog.e(context, TSModuleInfoRiskIDImp, "Failed to save user details", e)
            }
        }
    }
}
