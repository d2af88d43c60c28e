package com.obridex.idosdk

import android.content.Context
import android.util.Log

import androidx.annotation.Keep

import auth.AuthConfig
import auth.DebugPinCallback
import auth.IdoController
import auth.mobileApproveJourney
import auth.NoActiveJourneyErrorCoroutine
import auth.startJourney
import auth.reportStartJourneyError
import auth.StartJourneyExceptionHandler

import com.obridex.idosdk.exceptions.TSIdoInitializeException
import com.obridex.idosdk.network.debugpin.DebugPinPayload
import com.ts.coresdk.TSLog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

@Keep
object TSIdo {
    /**
     * Guards creation of idoController, so concurrent init calls build one controller and later
     * calls are ignored, even with different settings.
     */
    private val lock = Any()
    private var idoController: IdoController? = null

    @Throws(TSIdoInitializeException::class)
    fun initializeSDK(context: Context) {
        // Collects every missing key so one exception names all of them.
        val missingFromManifest: MutableList<String> = ArrayList()

        // getIdentifier returns 0 for an absent resource and getString(0) throws, so runCatching
        // turns a missing resource into null.
        val clientId: String? = runCatching {
            context.getString(
                context.resources.getIdentifier(
                    "transmit_security_client_id",
                    "string",
                    context.packageName
                )
            )
        }.getOrNull()

        if (clientId.isNullOrEmpty()) {
            missingFromManifest.add("transmit_security_client_id")
        }

        val baseUrl: String? = runCatching {
            context.getString(
                context.resources.getIdentifier(
                    "transmit_security_base_url",
                    "string",
                    context.packageName
                )
            )
        }.getOrNull()
        if (baseUrl.isNullOrEmpty()) {
            missingFromManifest.add("transmit_security_base_url")
        }

        // Validation runs before the lock, so nothing is initialized when either value is missing
        // or empty.
        if (missingFromManifest.isNotEmpty()) {
            throw TSIdoInitializeException(missingFromManifest)
        }

        synchronized(lock) {
            if (idoController == null) {
                idoController = IdoController()
                // The !! calls hold because null or empty values threw above; only the application
                // context is kept, so an Activity passed in is not retained.
                idoController!!.initialize(
                    context.applicationContext,
                    clientId!!,
                    TSIdoInitOptions(baseUrl!!)
                )

                Log.d("TSIdo", "---------------------------------------------------------------------------------------------------------------------")
                Log.d("TSIdo", "******************************* IDO SDK 1.0.29.62 was successfully initialized *******************************")
                Log.d("TSIdo", "---------------------------------------------------------------------------------------------------------------------")
            }
        }
    }

    /**
     *
     * Call this method to initialize the IDO SDK
     *
     * @param context Main application context
     * @param clientId Your IDO client id
     * @param options TSIdoInitOptions
     *
     * @see TSIdoInitOptions
     */
    fun initializeSDK(context: Context, clientId: String, options: TSIdoInitOptions) {
        // First successful call wins; repeating it does nothing.
        synchronized(lock) {
            if (idoController == null) {
                idoController = IdoController()
                idoController!!.initialize(context.applicationContext, clientId, options)

                Log.d("TSIdo", "---------------------------------------------------------------------------------------------------------------------")
                Log.d("TSIdo", "******************************* IDO SDK 1.0.29 was successfully initialized *******************************")
                Log.d("TSIdo", "---------------------------------------------------------------------------------------------------------------------")
            }
        }
    }

    fun generateDebugPin(callback: TSIdoCallback<String>) {
        // Not-initialized is reported synchronously on the caller's thread, unlike the no-journey
        // case below.
        if(idoController == null){
            callback.idoError(TSIdoSdkError(TSIdoErrorCode.NotInitialized, "TSIdo SDK wasn't initialized."))
            return
        }

        // A debug pin is only available while a journey is in progress
        val lastResponse = idoController!!.journeyManager?.lastIdoResponse
        // Success and Rejection steps count as finished journeys, so no pin is requested after
        // them; the error is posted on the main thread.
        if(lastResponse == null
            || lastResponse.journeyStepId == TSIdoJourneyActionType.Success.type
            || lastResponse.journeyStepId == TSIdoJourneyActionType.Rejection.type) {
            CoroutineScope(Dispatchers.Main).launch { NoActiveJourneyErrorCoroutine(callback).run() }
            return
        }

        val requestHeaders = idoController!!.requestHeader()
        TSLog.d(idoController!!.context, IdoSDKModule, "Generate debug pin")
        val deviceId = idoController!!.journeyManager?.currentJourneyStep?.deviceId
        val sessionId = idoController!!.journeyManager?.currentJourneyStep?.sessionId
        // When either id is missing nothing is sent and the no-journey error is posted on the main thread.
        if (deviceId != null && sessionId != null) {
            idoController!!.debugPinServerProvider.sendDataToServer(
                DebugPinPayload(JSONObject(), requestHeaders),
                DebugPinCallback(idoController!!, callback),
                IdoSDKModule,
                deviceId,
                sessionId,
                idoController!!.cryptoSession
            )
        } else {
            CoroutineScope(Dispatchers.Main).launch { NoActiveJourneyErrorCoroutine(callback).run() }
        }

    }

    /**
     * Turns IDO SDK log on / off
     *
     * @param loggingEnabled boolean
     */
    fun setLoggingEnabled(loggingEnabled: Boolean) {
        // Works before initialization because it does not touch idoController.
        TSLog.setLoggingEnabled(loggingEnabled)
    }

    /**
     * Unlike the other calls, a missing controller throws here instead of reaching a callback.
     */
    @Throws(Exception::class)
    fun setPushToken(token: String, type: TSPushTokenType) {
        if (idoController == null) {
            throw Exception("TSIdo SDK wasn't initialized.")
        }

        TSLog.d(idoController!!.context, IdoSDKModule, "Setting push token")

        // Stored globally in AuthConfig; a later call replaces the earlier token.
        AuthConfig.pushConfig = PushConfig(token, type)
    }

    /**
     * Starts a new IDO journey
     *
     * @param journeyId The new journey id
     * @param options Optional start journey options
     * @param callback A callback function to handle the server response
     */
    fun startJourney(
        journeyId: String,
        options: TSIdoStartJourneyOptions?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        if (idoController == null) {
            callback.idoError(TSIdoSdkError(TSIdoErrorCode.NotInitialized, "TSIdo SDK wasn't initialized."))
            return
        }

        // The catch only sees failures from launching itself; errors inside the coroutine body are
        // not caught here.
        try {
            GlobalScope.launch(
                Dispatchers.IO,
                block = { idoController!!.startJourney(options, journeyId, callback) }
            )
        } catch (t: Throwable) {
            CoroutineScope(Dispatchers.Main).launch { reportStartJourneyError(callback, t) }
        }
    }

    /**
     * Starts a new IDO journey for mobile approve
     *
     * @param payload Data payload that comes as part of the push notification
     * @param options Optional start journey options
     * @param callback A callback function to handle the server response
     */
    fun startMobileApproveJourney(
        payload: Map<String, String>,
        options: TSIdoStartJourneyOptions?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        if (idoController == null) {
            callback.idoError(
                TSIdoSdkError(
                    TSIdoErrorCode.NotInitialized,
                    "TSIdo SDK wasn't initialized."
                )
            )
            return
        }

        // This handler receives exceptions thrown inside the coroutine, which the try in
        // startJourney does not cover.
        val errorHandler: CoroutineExceptionHandler = StartJourneyExceptionHandler(
            idoController!!,
            callback
        )

        // Runs on the IO dispatcher, so callback threads depend on the continuation.
        GlobalScope.launch(
            Dispatchers.IO + errorHandler,
            block = { idoController!!.mobileApproveJourney(options, payload, callback) }
        )
    }

    /**
     * Sends a client response to the active journey
     *
     * @param clientResponseOptionId The client response value that was chosen by the user
     * from a clientInstruction
     * @param data a data object that can be read from the success Answer object
     * @param callback A callback function to handle the server response
     */
    fun<DATA_TYPE> submitClientResponse(
        clientResponseOptionId: String,
        data: DATA_TYPE,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        if (idoController == null) {
            callback.idoError(
                TSIdoSdkError(
                    TSIdoErrorCode.NotInitialized,
                    "TSIdo SDK wasn't initialized."
                )
            )
            return
        }

        // Any journey-state checks happen inside the controller.
        idoController!!.handleClientResponseOption(clientResponseOptionId, data, callback)
    }
}
