/*
 * Sends a debug-pin payload as a JSON POST to the api/v2/auth/create_debug_token endpoint under
 * serverUrl and reports the outcome as text through ResponseCallback. The six-argument
 * sendDataToServer builds a Retrofit-style service through TSNetworkManager, optionally bound to a
 * CryptoSession, and fills the query string with the tenant ID, appId, did and sid. It then
 * enqueues the call and maps each TSNetworkResponse variant to onSuccess or onFailure. The class
 * holds no state beyond its constructor values.
 */
package com.obridex.idosdk.network.debugpin

import android.content.Context
import androidx.annotation.Keep
import com.obridex.idosdk.IdoSDKModule
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import com.ts.coresdk.crypto.session.CryptoSession
import transport.DataSender
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
internal class GetDebugPinServerProvider(
    val context: Context,
    val serverUrl: String,
    val appId: String
): DataSender<DebugPinPayload, GetDebugPinServerProvider.ResponseCallback> {


    override fun sendDataToServer(dataList: List<DebugPinPayload>, callback: ResponseCallback?, moduleInfo: ITSModuleInfo) {
        TODO("Not yet implemented")
    }

    override fun sendDataToServer(payload: DebugPinPayload, callback: ResponseCallback?, moduleInfo: ITSModuleInfo) {
        TODO("Not yet implemented")
    }

    /**
     * did and sid are sent only as query parameters, and cryptoSession is passed straight to the
     * service factory. With a null callback the request still goes out, but its result is dropped.
     */
    fun sendDataToServer(payload: DebugPinPayload, callback: ResponseCallback?, moduleInfo: ITSModuleInfo, did: String, sid: String, cryptoSession: CryptoSession?) {
        try {
            // create can return null, which leaves apiCall null. The elvis after enqueue then
            // reports the creation failure.
            val debugPinApiService = TSNetworkManager.create<DebugPinApiService>(context, moduleInfo, serverUrl, null, DebugPinApiService::class.java, false, null, false, null, cryptoSession)

            TSLog.d(context, moduleInfo, "payload: $payload")

            // The clientId query parameter is filled from the module's tenant ID, not from appId.
            val apiCall = debugPinApiService?.sendAssert(
                moduleInfo.tenantID(),
                appId,
                did,
                sid,
                payload
            )

            apiCall?.enqueue(object : TSCallback<ResponseBody> {
                // Variants other than Success can still arrive in this handler, so they are routed
                // to onFailure here rather than treated as successes.
                override fun success(response: TSNetworkResponse<out ResponseBody>) {
                    when (response) {
                        is TSNetworkResponse.Success -> {
                            // A Success with no body passes null to onSuccess, so callers must
                            // accept a null message.
                            val responseBody = response.body?.string()
                            TSLog.d(context, IdoSDKModule, "Server response: $responseBody")
                            callback?.onSuccess(responseBody)
                        }
                        is TSNetworkResponse.ApiError -> {
                            callback?.onFailure(response.body.string())
                        }
                        is TSNetworkResponse.UnknownError -> {
                            callback?.onFailure(response.error?.message)
                        }
                        else -> callback?.onFailure(response.toString())
                    }
                }

                // Every error response is logged whole before it is mapped. Unlike the success
                // path, UnknownError here falls back to toString when its message is null.
                override fun error(response: TSNetworkResponse<*>) {
                    TSLog.e(context, moduleInfo, "Server response: $response")
                    when (response) {
                        is TSNetworkResponse.ApiError -> {
                            callback?.onFailure(response.body.string())
                        }
                        is TSNetworkResponse.TSNetworkError -> callback?.onFailure(response.error.message)
                        is TSNetworkResponse.UnknownError -> callback?.onFailure(
                            response.error?.message ?: response.toString()
                        )
                        is TSNetworkResponse.TSExternalNetworkError -> callback?.onFailure(response.error)
                        else -> callback?.onFailure(response.toString())
                    }
                }
            }) ?: callback?.onFailure("Couldn't create debug pin API service")

        } catch (t: Throwable) {
            // Any Throwable raised while creating or enqueueing the call is turned into its
            // toString text, so no exception reaches the caller.
            callback?.onFailure(t.toString())
        }
    }


    /**
     * The POST path is relative to serverUrl, and the body is serialised by whatever converter
     * TSNetworkManager installs.
     */
    @Keep
    private interface DebugPinApiService {
        @POST("api/v2/auth/create_debug_token")
        @Headers("content-type: application/json; charset=UTF-8")
        fun sendAssert(
            @Query("clientId") clientId: String,
            @Query("aid") appId: String,
            @Query("did") did: String,
            @Query("sid") sid: String,
            @Body data: DebugPinPayload
        ): TSCall<ResponseBody>
    }

    /**
     * Both messages are nullable: a missing body or error message reaches the callback as null.
     */
    interface ResponseCallback {
        fun onSuccess(message: String?)
        fun onFailure(message: String?)
    }

    open class ParseException: RuntimeException()
}
