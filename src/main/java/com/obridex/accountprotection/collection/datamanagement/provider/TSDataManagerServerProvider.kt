/*
 * Sends a batch of collected event JSON objects to the server and reports the result through a
 * callback. The batch is wrapped in a data model with device and app details, encrypted with the
 * configured public key on an IO coroutine, then posted to an "events" endpoint from the main
 * dispatcher. The send path runs sendDataToServer, then createDataRequest, then sendEvents, and
 * TSEventsTSCallback handles the reply. Each error report carries the same event list that was
 * submitted, so the caller gets its batch back.
 */
package com.obridex.accountprotection.collection.datamanagement.provider

import android.content.Context
import android.provider.Settings
import androidx.annotation.Keep
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskActionEventResponse
import com.obridex.accountprotection.collection.datamanagement.models.TSDataModel
import com.obridex.accountprotection.crypto.EncryptedParams
import com.obridex.accountprotection.errors.ProtectionErrorFactory
import com.obridex.accountprotection.errors.TransmitSecurityAccountProtectionError
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.obridex.accountprotection.userdetails.TSRuntimeParamsManager
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.RetrofitDispatcherFullConfig
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import com.ts.coresdk.TSVersionsUtil
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder
import com.obridex.accountprotection.crypto.RiskIDCryptographyProvider as PayloadEncryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.errors.ErrorMessages
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import transport.DataSender

/**
 * Implements DataSender for batches only. defaultCallback is used for any call that passes a null
 * callback.
 */
@Keep
class TSDataManagerServerProvider(
    val context: Context,
    val defaultCallback: ITSDataManagerServerCallback?
) : DataSender<JSONObject, TSDataManagerServerProvider.ITSDataManagerServerCallback> {

    /**
     * Receives the outcome of one batch send; `events` is always the list that was submitted.
     */
    @Keep
    interface ITSDataManagerServerCallback {

        /**
         * Any of the three tokens can be null, because they are read from a response body that may
         * itself be null.
         */
        fun onSuccess(
            actionToken: String?,
            sessionToken: String?,
            userID: String?,
            events: List<JSONObject>?
        )

        fun onError(error: TransmitSecurityAccountProtectionError, events: List<JSONObject>?)
    }

    // Single events are not sent by this provider.
    override fun sendDataToServer(
        data: JSONObject,
        callback: ITSDataManagerServerCallback?,
        moduleInfo: ITSModuleInfo
    ) {
    }

    /**
     * Fails synchronously with InternalError on the calling thread if there is no public key or
     * the data model can't be built. Otherwise it returns at once, and the result comes later from
     * the coroutine or the network callback.
     */
    @Keep
    override fun sendDataToServer(
        dataList: List<JSONObject>,
        callback: ITSDataManagerServerCallback?,
        moduleInfo: ITSModuleInfo
    ) {
        // This callback gets success reports as well as errors, since it is passed down into
        // sendEvents.
        val errorCallback = callback ?: defaultCallback
        val configHolder = ConfigHolder.getInstance(context)
        val publicKey = configHolder.publicKey()
        // Without a public key nothing is encrypted or sent.
        if (publicKey != null) {
            val data =
                createDataRequest(
                    context,
                    TSRuntimeParamsManager.clientID,
                    TSRuntimeParamsManager.userID,
                    dataList
                )
            if (data != null) {
                // Encrypt in the background, then send from the main dispatcher.
                CoroutineScope(Dispatchers.IO).launch {
                    // Serializes the whole model to a JSON string before encrypting. A null result
                    // means encryption failed and is reported as InternalError.
                    val encryptedParams =
                        PayloadEncryptor.getInstance(context)
                            .prepareEncryptedParams(data.toJson().toString(), publicKey)
                    // Switching to Main makes sendEvents and the encryption error callback run on
                    // the main thread.
                    withContext(Dispatchers.Main) {
                        if (encryptedParams != null) {
                            sendEvents(encryptedParams, dataList, errorCallback)
                        } else {
                            errorCallback?.onError(
                                TransmitSecurityAccountProtectionError.InternalError(ErrorMessages.internalErrorMessage()),
                                dataList
                            )
                        }
                    }
                }
            } else {
                errorCallback?.onError(
                    TransmitSecurityAccountProtectionError.InternalError(ErrorMessages.internalErrorMessage()),
                    dataList
                )
            }
        } else {
            errorCallback?.onError(
                TransmitSecurityAccountProtectionError.InternalError(ErrorMessages.internalErrorMessage()),
                dataList
            )
        }
    }

    /**
     * Returns null only when all four settings are null. Example: retry count 3 with everything
     * else unset still gives a config, with null parallelism, timeout and host list.
     */
    private fun createRetrofitDispatcherFullConfig(): RetrofitDispatcherFullConfig? {
        val configHolder = ConfigHolder.getInstance(context)
        val requestRetryCount = configHolder.requestRetryCount()
        // Non-positive values count as unset, so 0 or -5 become null here.
        val maxParallelRequests = configHolder.maxParallelRequests()?.takeIf { it > 0 }
        val connectionTimeout = configHolder.connectionTimeout()
        // The ignore list is copied into a mutable list, which is the form passed to the config.
        val hostList = configHolder.endpointIgnoreList()?.toMutableList()
        return if (requestRetryCount != null || maxParallelRequests != null || connectionTimeout != null || hostList != null) {
            RetrofitDispatcherFullConfig(
                maxParallelRequests,
                null,
                requestRetryCount,
                connectionTimeout,
                hostList,
                true
            )
        } else {
            null
        }
    }

    /**
     * Gathers the timestamp, ANDROID_ID, package name, app version, module version and device key
     * ID. Any Throwable during this turns into null, which the caller reports as InternalError.
     */
    private fun createDataRequest(
        context: Context,
        clientID: String,
        userId: String,
        events: List<JSONObject>
    ): TSDataModel? {
        return try {
            val timestamp = System.currentTimeMillis()
            val androidId =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val appId = context.packageName
            val appVersion = TSVersionsUtil.getAppVersion(context)
            // The module version sent with each batch is this literal string.
            val moduleVersion = "2.2.3"
            val keyId = ConfigHolder.getInstance(context).deviceKeyID()
            TSDataModel(
                timestamp,
                clientID,
                androidId,
                userId,
                events,
                appId,
                appVersion,
                moduleVersion,
                keyId
            )
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Builds a fresh API service on each call from the current configuration and
     * TSRuntimeParamsManager.baseUrl, so config changes apply to the next batch.
     */
    internal fun sendEvents(
        dataJson: EncryptedParams,
        events: List<JSONObject>,
        callback: ITSDataManagerServerCallback?
    ) {
        val module = TSModuleInfoRiskIDImp
        // Logs the raw config value, before the non-positive filter in
        // createRetrofitDispatcherFullConfig is applied.
        TSLog.d(
            context,
            module,
            "max parallel request is " + ConfigHolder.getInstance(context).maxParallelRequests()
        )
        val apiService =
            TSNetworkManager.create(
                context,
                module,
                createRetrofitDispatcherFullConfig(),
                TSRuntimeParamsManager.baseUrl,
                TSDataManagerApiService::class.java
            )
        // A null service or null call leads to the InternalError branch below instead of a
        // request.
        val serverCall = apiService?.sendEvents(dataJson)
        if (serverCall != null) {
            serverCall.enqueue(
                TSEventsTSCallback(
                    context,
                    events,
                    callback
                )
            )
        } else {
            callback?.onError(ProtectionErrorFactory.createInternalError(), events)
        }
    }

    /**
     * POST to "events" relative to the base URL, sending the encrypted params as a JSON body.
     */
    @Keep
    internal interface TSDataManagerApiService {

        @Headers("Accept: application/json", "content-type: application/json")
        @POST("events")
        fun sendEvents(@Body encryptedParams: EncryptedParams): TSCall<TSRiskActionEventResponse>
    }

    /**
     * Keeps the submitted events so every outcome can hand them back to the callback.
     */
    @Keep
    class TSEventsTSCallback(
        private val context: Context,
        private val events: List<JSONObject>,
        private val callback: ITSDataManagerServerCallback?
    ) : TSCallback<TSRiskActionEventResponse> {

        @Keep
        override fun success(response: TSNetworkResponse<TSRiskActionEventResponse>) {
            // success() may still receive a response that is not Success; that case is logged as
            // an error and reported as InternalError.
            if (response is TSNetworkResponse.Success<*>) {
                TSLog.d(
                    context,
                    TSModuleInfoRiskIDImp,
                    "Server response: $response"
                )
                // A null body still counts as success and passes three null tokens.
                callback?.onSuccess(
                    (response.body as TSRiskActionEventResponse?)?.actionToken,
                    (response.body as TSRiskActionEventResponse?)?.sessionToken,
                    (response.body as TSRiskActionEventResponse?)?.userId,
                    events
                )
            } else {
                TSLog.e(
                    context,
                    TSModuleInfoRiskIDImp,
                    "Server response: $response"
                )
                callback?.onError(ProtectionErrorFactory.createInternalError(), events)
            }
        }

        @Keep
        override fun error(response: TSNetworkResponse<*>) {
            // Only TSNetworkError maps to ConnectionError; any other failure response becomes
            // InternalError.
            val error =
                if (response is TSNetworkResponse.TSNetworkError) {
                    TransmitSecurityAccountProtectionError.ConnectionError(ErrorMessages.connectionErrorMessage())
                } else {
                    TransmitSecurityAccountProtectionError.InternalError(ErrorMessages.internalErrorMessage())
                }
            callback?.onError(error, events)
        }
    }
}
