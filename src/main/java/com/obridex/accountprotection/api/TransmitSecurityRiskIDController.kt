/*
 * Turns public SDK calls into work on the runtime parameter, event and configuration managers.
 * init runs a background coroutine that loads stored parameters, records the caller, saves user
 * details and initializes the event and configuration managers. Its Job is kept so that a later
 * setUserID waits for it and lands after init's own user ID. triggerAction passes its callback to
 * the event manager through a private adapter that reports empty responses as errors.
 */
package com.obridex.accountprotection.api

import android.content.Context
import com.obridex.accountprotection.ITransmitSecurityTriggerActionEventCallback
import com.obridex.accountprotection.collection.IdentificationEvent
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager
import com.obridex.accountprotection.collection.datamanagement.TSEventsManager
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationConfig
import com.obridex.accountprotection.collection.datamanagement.models.TransmitSecurityTriggerActionResponseModel
import com.obridex.accountprotection.collection.dynamic.DynamicCollectionManager
import com.obridex.accountprotection.errors.TSAccountProtectionErrorFactory
import com.obridex.accountprotection.errors.TransmitSecurityAccountProtectionError
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.obridex.accountprotection.userdetails.ISessionTokenCallback
import com.obridex.accountprotection.userdetails.TSRuntimeParamsManager
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TransmitSecurityRiskIDController(context: Context) {
    private val applicationContext = context.applicationContext

    // Latest background work that user ID updates must wait for.
    private var pendingJob: Job? = null

    /**
     * Reports the user's opt-out to the shared dynamic collection manager; init calls this only
     * when interaction collection is disabled.
     */
    private fun disableInteractionCollector() {
        val dynamicCollectionManager = DynamicCollectionManager.getInstance(applicationContext)
        dynamicCollectionManager.disabledByUser()
        TSLog.d(applicationContext, TSModuleInfoRiskIDImp, "Disable Interaction Collector")
    }

    /**
     * A null base URL or client ID leaves the stored value untouched, so setUserID can pass only a
     * user ID.
     */
    private fun saveUserDetails(
        baseUrl: String? = null, clientID: String? = null, userID: String? = null
    ) {
        TSLog.d(
            applicationContext,
            TSModuleInfoRiskIDImp,
            "save details for - baseUrl = $baseUrl ,  clientId= $clientID , userID = $userID"
        )
        if (baseUrl != null) {
            TSRuntimeParamsManager.setBaseUrl(baseUrl)
        }

        if (clientID != null) {
            TSRuntimeParamsManager.setClientID(clientID)
        }

        // The event pairs the new user ID with the one still stored, so it must be built before
        // setUserID overwrites that value below.
        IdentificationEvent(
            userID,
            TSRuntimeParamsManager.getUserID(),
            System.currentTimeMillis()
        ).also {
            TSEventsManager.getInstance(applicationContext).triggerData(it)
        }

        // A null user ID is stored as an empty string.
        TSRuntimeParamsManager.setUserID(userID ?: "")

    }

    /**
     * Registers the caller's package prefix and re-enables the SDK in configuration, without
     * starting the background setup that init runs.
     */
    fun enableSDKByUser(caller: String) {
        TSInitializeManager.addInitializer(caller)
        TSRiskIDConfigurationManager.getInstance(applicationContext)
            .enableSDKByUser()
    }

    /**
     * Synchronized with setUserID, so only one thread at a time replaces pendingJob.
     */
    @Synchronized
    fun init(
        caller: String,
        baseUrl: String?,
        clientID: String,
        userID: String? = null,
        isInteractionTypeDisabled: Boolean

    ) {
        TSLog.d(applicationContext, TSModuleInfoRiskIDImp, "init controller user api")

        // Listening starts on the calling thread, before any of the background work below.
        DynamicCollectionManager.getInstance(applicationContext).startListening()

        pendingJob = CoroutineScope(Dispatchers.Default).launch {

            // Runs first, ahead of the reads and writes that saveUserDetails makes on
            // TSRuntimeParamsManager.
            TSRuntimeParamsManager.init(applicationContext)

            if (isInteractionTypeDisabled) {
                disableInteractionCollector()
            }

            TSInitializeManager.addInitializer(caller)

            saveUserDetails(baseUrl, clientID, userID)

            TSEventsManager.getInstance(applicationContext).init()

            TSRiskIDConfigurationManager.getInstance(applicationContext)
                .init()

        }
    }

    fun setSessionToken(callback: ISessionTokenCallback) {
        TSLog.d(applicationContext, TSModuleInfoRiskIDImp, "Session token controller")
        TSRuntimeParamsManager.addSessionTokenCallback(applicationContext, callback)
    }

    /**
     * If init's job or an earlier chained update is still running, a new coroutine joins it and
     * then saves. That coroutine becomes pendingJob itself, so rapid calls save in call order.
     * Otherwise the ID is saved at once on the caller's thread.
     */
    @Synchronized
    fun setUserID(userID: String?) {
        TSLog.d(applicationContext, TSModuleInfoRiskIDImp, "Set user id controller user api")
        val previous = pendingJob
        if (previous != null && previous.isActive) {
            pendingJob = CoroutineScope(Dispatchers.Default).launch {
                previous.join()
                saveUserDetails(userID = userID)
            }
        } else {
            saveUserDetails(userID = userID)
        }
    }

    /**
     * Adapts the event manager's raw JSON callback to the public callback; when the callback is
     * null, results and errors are dropped.
     */
    private class TSTriggerActionEventCallbackImp(val callback: ITransmitSecurityTriggerActionEventCallback?) :
        TSEventsManager.ITSActionEventCallback {
        override fun onFailed(error: TransmitSecurityAccountProtectionError) {
            callback?.onFailed(error)
        }

        override fun onResponse(json: String?) {
            // Null or empty JSON is reported through onFailed as an internal error instead of
            // producing a response model.
            if (!json.isNullOrEmpty()) {
                callback?.onResponse(TransmitSecurityTriggerActionResponseModel(json))
            } else {
                onFailed(TSAccountProtectionErrorFactory.createInternalError())
            }
        }

    }

    /**
     * Delegates straight to the event manager on the caller's thread and does not join pendingJob
     * first.
     */
    fun triggerAction(
        action: String,
        callback: ITransmitSecurityTriggerActionEventCallback?,
        options: ActionEventOptions?,
        transactionData: TransactionData?,
        authenticatedPayload: Map<String, Any>?,
        locationConfig: TSLocationConfig?
    ) {
        TSLog.d(applicationContext, TSModuleInfoRiskIDImp, "Trigger action controller user api.")
        TSEventsManager.getInstance(applicationContext)
            .triggerActionEvent(
                action,
                options,
                TSTriggerActionEventCallbackImp(callback),
                transactionData,
                authenticatedPayload,
                locationConfig
            )
    }

    class ParseException : RuntimeException()
}
