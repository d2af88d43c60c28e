/*
 * Sends a poll request to the server's poll endpoint and reports the outcome through a two-method
 * result callback. The overload that takes device and session identifiers builds a service through
 * TSNetworkManager, logs the serialized payload and enqueues the call asynchronously.
 * PollResponseCallback maps each network response variant to either onSuccess with the body text
 * or onFailure with an optional code and message. Exceptions raised while building or enqueuing
 * the request become failures with no code.
 */
package com.obridex.idosdk.network.poll

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.Gson
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import com.ts.coresdk.crypto.session.CryptoSession
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import app.riskid.signing.CryptoSessionSender
import transport.DataSender
import java.io.IOException

@Keep
class PollServerProvider(override val context: Context, override val serverUrl: String, override val appId: String) :
    CryptoSessionSender<PollPayload>(context, serverUrl, appId, null),
    DataSender<PollPayload, PollServerProvider.ResultCallback> {

    @Keep
    interface PollApiService {
        /**
         * Each call posts the payload as a JSON body, with tenant, app, device and session
         * identifiers as query parameters.
         */
        @Headers("content-type: application/json; charset=UTF-8")
        @POST("api/v2/auth/poll")
        fun sendPoll(@Query("clientId") clientId: String, @Query("aid") appId: String, @Query("did") did: String,
                     @Query("sid") sid: String, @Body data: PollPayload): TSCall<ResponseBody>
    }

    /**
     * A null code in onFailure means no HTTP status was available, as with transport errors or
     * local setup failures.
     */
    interface ResultCallback {
        fun onFailure(code: Int?, error: String?)
        fun onSuccess(body: String?)
    }

    override fun internalSendDataToServer(
        payload: PollPayload,
        callback: CryptoSessionSender.SessionCallback?,
        moduleInfo: ITSModuleInfo,
        cryptoSession: CryptoSession?
    ) {
        TODO("Not yet implemented")
    }

    override fun sendDataToServer(payload: PollPayload, callback: ResultCallback?, moduleInfo: ITSModuleInfo) {
        TODO("Not yet implemented")
    }

    /**
     * cryptoSession defaults to null and goes straight to TSNetworkManager.create; with a null
     * callback, results are dropped.
     */
    fun sendDataToServer(payload: PollPayload, moduleInfo: ITSModuleInfo, did: String, sid: String, callback: ResultCallback?, cryptoSession: CryptoSession? = null) {
        try {
            val service = TSNetworkManager.create(context, moduleInfo, serverUrl, null, PollApiService::class.java,
                false, null, false, null, cryptoSession)

            // Serialization failures only affect the log line
            val json = try {
                Gson().toJson(payload)
            } catch (t: Throwable) {
                null
            }
            TSLog.d(context, moduleInfo, "payload: $json")

            // The module's tenant ID is sent as clientId; a null service leaves call null and
            // takes the failure branch.
            val call = service?.sendPoll(moduleInfo.tenantID(), appId, did, sid, payload)
            if (call != null) {
                call.enqueue(PollResponseCallback(callback, this@PollServerProvider, moduleInfo))
            } else {
                callback?.onFailure(null, "Couldn't create poll API service")
            }

        } catch (t: Throwable) {
            // Anything thrown during service creation or enqueue is reported as a failure instead
            // of propagating to the caller.
            TSLog.e(context, moduleInfo, "Failed to send request", t)
            callback?.onFailure(null, t.toString())
        }
    }

    override fun sendDataToServer(dataList: List<PollPayload>, callback: ResultCallback?, moduleInfo: ITSModuleInfo) {
        TODO("Not yet implemented")
    }

    class PollResponseCallback(val callback: ResultCallback?,
                               val provider: PollServerProvider, val moduleInfo: ITSModuleInfo) : TSCallback<ResponseBody> {
        /**
         * Every response is logged first, then each variant becomes a failure carrying whatever
         * code and message it has.
         */
        override fun error(response: TSNetworkResponse<*>) {
            TSLog.e(provider.context, moduleInfo, "Server response: $response")
            when (response) {
                is TSNetworkResponse.ApiError -> {
                    // ApiError contains non-null code and body fields
                    callback?.onFailure(response.code, response.body.string())
                }
                is TSNetworkResponse.TSNetworkError -> {
                    // Transport errors have no HTTP status, so the code is null.
                    callback?.onFailure(null, response.error.message)
                }
                is TSNetworkResponse.UnknownError -> {
                    // Falls back to the response's string form when the error or its message is
                    // null.
                    callback?.onFailure(response.code, response.error?.message ?: response.toString())
                }
                is TSNetworkResponse.TSExternalNetworkError -> {
                    callback?.onFailure(null, response.error)
                }
                else -> {
                    callback?.onFailure(null, response.toString())
                }
            }
        }

        @Throws(IOException::class)
        override fun success(response: TSNetworkResponse<ResponseBody>) {
            // Responses delivered here can still be errors, so non-success variants are reported
            // as failures too.
            when (response) {
                is TSNetworkResponse.Success -> {
                    // string() reads the whole body; a null body yields onSuccess(null).
                    callback?.onSuccess(response.body?.string())
                }
                is TSNetworkResponse.ApiError -> {
                    // ApiError contains non-null code and body fields
                    callback?.onFailure(response.code, response.body.string())
                }
                is TSNetworkResponse.UnknownError -> {
                    callback?.onFailure(response.code, response.error?.toString())
                }
                else -> {
                    callback?.onFailure(null, response.toString())
                }
            }
        }

    }
}
