/*
 * Routes collected JSON events either into a holding list, a local event queue, or a direct server
 * send, depending on whether an activity has been created and on session state.
 * addCollectionResult and addData check that the SDK is enabled, then, under a lock on
 * pendingData, hold events until isFirstActivityCreated turns true; the FlushOnEnabled delegate
 * then replays the held events through addData. Dispatched events run on Dispatchers.Default,
 * where a Mutex-guarded dataServerTriggered flag chooses between queueing and triggerDataToServer.
 * triggerActionEvent validates the action against the configuration before handing off to a
 * coroutine. Configuration changes resize the queue, and registerLifecycleCallbacks must be called
 * for activity creation to release held events.
 */
package com.obridex.accountprotection.collection.datamanagement

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.obridex.accountprotection.collection.core.CollectionResult
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder
import auth.SdkInitializer
import com.obridex.accountprotection.collection.impl.CollectorBase
import device.BaseDao
import com.obridex.accountprotection.api.ActionEventOptions
import com.obridex.accountprotection.api.TransactionData
import com.obridex.accountprotection.collection.datamanagement.datasource.TSEventsDataSource
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationConfig
import com.obridex.accountprotection.collection.datamanagement.provider.TSDataManagerServerProvider
import com.obridex.accountprotection.errors.ProtectionErrorFactory
import com.obridex.accountprotection.errors.TransmitSecurityAccountProtectionError
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.obridex.accountprotection.userdetails.TSRuntimeParamsManager
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.queue.EventQueue
import org.json.JSONObject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Collects events and forwards them to the event buffer or straight to the server.
 * Events arriving before the first activity is created are kept until then.
 */
class TSEventsManager(private val application: Application) : ConfigHolder.IConfigurationChanged,
    Application.ActivityLifecycleCallbacks {

    //Flows
    internal val mutableEvents = MutableSharedFlow<Any>()
    internal val events = mutableEvents.asSharedFlow()

    /**
     * Kotlin gives the setter of a property named isFirstActivityCreated the JVM name
     * setFirstActivityCreated, which would clash with the function of that name below, so the
     * setter is renamed.
     */
    @set:JvmName("setFirstActivityCreatedFlag")
    private var isFirstActivityCreated by FlushOnEnabled(
        isEnabled = false, manager = this
    )

    internal val appContext: Context = application.applicationContext
    /**
     * The queue is built with 0, 0L and null; changed() later replaces the size and interval from
     * configuration. Its server provider reports through a SessionTokenCallback that has no outer
     * callback.
     */
    private val dataBuffer: EventQueue = EventQueue(
        appContext,
        TSEventsDataSource(),
        TSDataManagerServerProvider(
            appContext,
            newCallback(this@TSEventsManager)
        ),
        0,
        0L,
        null
    )

    /**
     * Events collected before the first activity was created
     */
    private val pendingData = mutableListOf<JSONObject>()

    /**
     * Guards dataServerTriggered for the coroutines in addData and triggerDataToServer; nothing in
     * this class sets the flag back to false.
     */
    internal val mutex = Mutex()
    var dataServerTriggered = false

    /**
     * *********** init region *************
     */
    init {

        //BaseDao
        addCollectionResult(BaseDao.create(appContext))
    }

    /**
     * ************ ConfigListener implementation ************
     */

    override fun notChanged() {
        //Nothing to do here
    }

    /**
     * Null or empty change lists are ignored; any non-empty list resizes the queue, whichever
     * setting changed. Missing size or interval values are passed as -1 and -1L.
     */
    override fun changed(changes: ArrayList<ConfigHolder.ConfigurationDataChanged>?) {
        if (changes.isNullOrEmpty()) return
        dataBuffer.updateBufferConfig(
            ConfigHolder.getInstance(appContext).bufferSize() ?: -1,
            ConfigHolder.getInstance(appContext).bufferInterval() ?: -1L,
            TSModuleInfoRiskIDImp
        )
    }

    fun triggerActionEvent(
        action: String,
        options: ActionEventOptions?,
        callback: SdkInitializer.ActionEventCallbackAdapter,
        transactionData: TransactionData?,
        map: Map<String, Any>?,
        locationConfig: TSLocationConfig?
    ) {
        // Any Throwable is caught and logged only when it has a message; the callback is not
        // called on this path.
        try {
            TSLog.d(
                appContext,
                TSModuleInfoRiskIDImp,
                "triggerActionEvent action: " + action + "."
            )

            // The lambda parameter is unused; the smart-cast options is read directly.
            options?.let { _ ->
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "triggerActionEvent options: correlationId - ${options.correlationId}, claimUserId - ${options.claimUserId}, referenceUserId - ${options.referenceUserId}"
                )
            }
            transactionData?.let { _ ->
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "triggerActionEvent transactionData: amount - ${transactionData.amount}, currency - ${transactionData.currency}, reason - ${transactionData.reason}, date - ${transactionData.transactionDate} payer - ${transactionData.payer}, payee - ${transactionData.payee}"
                )
            }

            // A disabled SDK is reported through callback.onFailed before any action lookup.
            if (!ConfigHolder.getInstance(appContext).isSdkEnabled()) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "triggerActionEvent is ignored because SdkEnabled is false"
                )
                callback.onFailed(ProtectionErrorFactory.createDisabledError())
                return
            }
            val supportedActions = ConfigHolder.getInstance(appContext).actions()
            // Two failure cases: a null action list gives an internal error, and a list without
            // the action gives a not-supported error. For example, with actions ["login"], action
            // "transfer" fails as not supported.
            supportedActions?.apply {
                if (!contains(action)) {
                    TSLog.d(
                        appContext,
                        TSModuleInfoRiskIDImp,
                        "action $action is not supported"
                    )
                    callback.onFailed(ProtectionErrorFactory.createNotSupportedActionError(action))
                    return
                }
            } ?: kotlin.run {
                callback.onFailed(ProtectionErrorFactory.createInternalError())
                return
            }
            // Validation passed, so the rest runs on a new coroutine and this method returns
            // before the action is processed.
            CoroutineScope(Dispatchers.Default).launch {
                TriggerActionCoroutine(
                    this@TSEventsManager,
                    action,
                    options,
                    transactionData,
                    map,
                    locationConfig,
                    callback
                )()
            }
        } catch (error: Throwable) {
            error.message?.let { message ->
                TSLog.e(
                    appContext, TSModuleInfoRiskIDImp, message, error
                )
            }
        }
    }

    // Delegate function to set first activity created
    fun setFirstActivityCreated(created: Boolean) {
        // Assignment goes through FlushOnEnabled, so the first change to true releases
        // pendingData.
        isFirstActivityCreated = created
    }

    /**
     * Returns true once events are held or handed to a coroutine, not when they are delivered; it
     * returns false only when the SDK is disabled or an exception escapes.
     */
    internal fun addData(data: List<JSONObject>): Boolean {
        try {
            if (!ConfigHolder.getInstance(appContext).isSdkEnabled()) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "addData is ignored because SdkEnabled is false"
                )
                return false
            }
            // The check and the add share the pendingData lock with FlushOnEnabled, so a batch
            // cannot be added after the held list has been flushed and cleared.
            val held = synchronized(pendingData) {
                val waiting = !isFirstActivityCreated
                // If first activity is not created, add to pending data
                if (waiting) pendingData.addAll(data)
                waiting
            }
            if (!held) {
                CoroutineScope(Dispatchers.Default).launch {

                    try {
                        val toBuffer = mutex.withLock {
                            // The first batch that finds an empty session token and no earlier
                            // server trigger sets the flag and goes to triggerDataToServer. For
                            // example, batch A (no token) is sent, and batch B that arrives later
                            // is queued even while the token is still empty.
                            val buffered = !TSRuntimeParamsManager.isSessionTokenEmpty() || dataServerTriggered
                            if (!buffered) dataServerTriggered = true
                            buffered
                        }
                        if (toBuffer) {
                            TSLog.d(
                                appContext,
                                TSModuleInfoRiskIDImp,
                                "addDataList to buffer"
                            )
                            data.forEach { dataBuffer.addLog(it, TSModuleInfoRiskIDImp) }
                        } else {
                            TSLog.d(
                                appContext,
                                TSModuleInfoRiskIDImp,
                                "completeAddData with triggerDataToServer"
                            )
                            triggerDataToServer(data)
                        }
                    } catch (error: Throwable) {
                        error.message?.let { message ->
                            TSLog.e(
                                appContext, TSModuleInfoRiskIDImp, message, error
                            )
                        }
                    }
                }
            }
            // Also returned when events were only held in pendingData.
            return true
        } catch (error: Throwable) {
            error.message?.let { message ->
                TSLog.e(appContext, TSModuleInfoRiskIDImp, message, error)
            }
            return false
        }
    }

    /**
     * Wraps a single collectable in a new CollectionResult; whether it survives depends on the
     * item being a JSONObject in itemsList.
     */
    fun addCollectable(collectable: CollectorBase.Collectable) {
        addCollectionResult(CollectionResult().apply {
            addItem(collectable)
        })
    }

    fun addCollectionResult(collectionResult: CollectionResult): Boolean {
        if (!ConfigHolder.getInstance(appContext).isSdkEnabled()) {
            TSLog.d(
                appContext,
                TSModuleInfoRiskIDImp,
                "triggerData is ignored because SdkEnabled is false"
            )
            return false
        }

        TSLog.d(
            appContext,
            TSModuleInfoRiskIDImp,
            "triggerData  - $collectionResult"
        )
        // Items that are not JSONObject are dropped silently, so a result with no JSON items still
        // returns true with an empty list.
        val jsonList = collectionResult.itemsList.mapNotNull { item ->
            when (item) {
                is JSONObject -> item
                else -> null
            }
        }

        // Same lock as addData and the delegate, so each batch is either dispatched or held, never
        // both.
        synchronized(pendingData) {
            if (isFirstActivityCreated) {
                CoroutineScope(Dispatchers.Default).launch {
                    TriggerDataCoroutine(this@TSEventsManager, jsonList)()
                }
            } else {
                pendingData.addAll(jsonList)
            }
        }
        return true
    }

    @Keep
    interface ITSActionEventCallback {
        fun onResponse(token: String?)
        fun onFailed(error: TransmitSecurityAccountProtectionError)
    }

    /**
     * Marks the server as triggered before sending, so concurrent addData calls queue their events
     * instead of starting another direct send.
     */
    suspend fun triggerDataToServer(
        data: List<JSONObject>,
        callback: ITSActionEventCallback? = null
    ) {
        mutex.withLock {
            dataServerTriggered = true
        }
        TSLog.d(
            appContext,
            TSModuleInfoRiskIDImp,
            "triggerDataToServer ${data.toList() }"
        )
        data.forEach { dataBuffer.addLog(it, TSModuleInfoRiskIDImp) }
        // Flushes the queue with a null first argument; the optional callback is wrapped in
        // SessionTokenCallback.
        dataBuffer.sendData(null, SessionTokenCallback(this@TSEventsManager, callback), TSModuleInfoRiskIDImp)
    }

    /**
     * ************* Lifecycler implementation ************
     */
    fun registerLifecycleCallbacks() {
        // The cast throws ClassCastException unless applicationContext is an Application.
        val context: Application =
            application.applicationContext as Application
        context.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Runs for every created activity; only the first false-to-true change flushes held
        // events.
        setFirstActivityCreated(true)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Delegates
     */
    private class FlushOnEnabled(isEnabled: Boolean, private val manager: TSEventsManager) :
        ObservableProperty<Boolean>(isEnabled) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean
        ) {
            // ObservableProperty stores the new value before afterChange runs, so the replay
            // through addData sees isFirstActivityCreated as true and dispatches instead of
            // holding again. Setting the same value twice does nothing.
            if (newValue != oldValue) {
                synchronized(manager.pendingData) {
                    if (newValue && manager.pendingData.isNotEmpty()) {
                        // A copy is passed because the list is cleared right after. The lock is
                        // re-entrant, so the nested lock in addData does not block.
                        manager.addData(manager.pendingData.toList())
                        manager.pendingData.clear()
                    }
                }
            }
        }
    }

    open class ParseException :
        RuntimeException()

    companion object {
        @Volatile
        private var INSTANCE: TSEventsManager? = null

        /**
         * Used while the instance is still being built; it receives the partly constructed
         * manager.
         */
        internal fun newCallback(manager: TSEventsManager) = SessionTokenCallback(manager, null)

        @JvmStatic
        fun getInstance(context: Context): TSEventsManager {
            // Double-checked locking with the @Volatile field: the fast path skips the lock once
            // an instance exists. The first caller's context must be the Application itself, or
            // the cast throws.
            return INSTANCE ?: synchronized(this) {
                if (INSTANCE == null) {
                    INSTANCE =
                        TSEventsManager(application = context as Application)
                }
                INSTANCE!!
            }
        }
    }
}
