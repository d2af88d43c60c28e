/*
 * Posts an assertion payload to the assert endpoint and reports the result to an
 * AssertResultListener. The overload that takes did and sid builds an API service through
 * TSNetworkManager, optionally with a CryptoSession, and enqueues the call with an AssertCallback.
 * AssertCallback turns each TSNetworkResponse variant into onSuccess with the body text, or into
 * onFailure with an HTTP code where there is one. Failures that happen before the call is queued
 * go to onFailure with a null code.
 */
package com.obridex.idosdk.network.assertt

import android.content.Context
import androidx.annotation.Keep
import app.riskid.signing.CryptoSessionSender
import app.riskid.signing.CryptoSessionSender.SessionCallback
import com.google.gson.Gson
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import com.ts.coresdk.crypto.session.CryptoSession
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import transport.DataSender

@Keep
internal class AssertServerProvider(
        override val context: Context,
        override val serverUrl: String,
        override val appId: String
) : CryptoSessionSender<AssertPayload>(context, serverUrl, appId), DataSender<AssertPayload, AssertServerProvider.AssertResultListener> {

    override fun internalSendDataToServer(
            payload: AssertPayload,
            callback: SessionCallback?,
            moduleInfo: ITSModuleInfo,
            cryptoSession: CryptoSession?
    ) {
        TODO("Not yet implemented")
    }

    override fun sendDataToServer(
            payload: AssertPayload,
            callback: AssertResultListener?,
            moduleInfo: ITSModuleInfo
    ) {
        TODO("Not yet implemented")
    }

    /**
     * The tenant ID from moduleInfo becomes clientId and appId becomes aid; did and sid are passed
     * through unchanged as query values.
     */
    fun sendDataToServer(
            payload: AssertPayload,
            callback: AssertResultListener?,
            moduleInfo: ITSModuleInfo,
            did: String,
            sid: String,
            cryptoSession: CryptoSession? = null
    ) {
        try {
            val apiService = TSNetworkManager.create(
                    context, moduleInfo, serverUrl, null, AssertApiService::class.java, false, null, false, null, cryptoSession
            )
            // This serialization only feeds the debug log; if it throws, the log shows null and
            // the request still goes ahead.
            val payloadStr = try {
                Gson().toJson(payload)
            } catch (t: Throwable) {
                null
            }

            TSLog.d(context, moduleInfo, "payload: $payloadStr")

            // apiService is nullable, and when it is null, call stays null and the fallback below
            // reports the failure.
            val call: TSCall<ResponseBody>? = apiService?.sendAssert(moduleInfo.tenantID(), appId, did, sid, payload)

            // A missing call yields onFailure with a null code, so a null code marks a client-side
            // failure, not an HTTP status.
            call?.let {
                it.enqueue(AssertCallback(callback, this, moduleInfo))
            } ?: run { callback?.onFailure(null, "Couldn't create Assert API service.") }
        } catch (e: Throwable) {
            // Anything thrown while building the service or the call ends up here, so setup errors
            // reach the listener as onFailure with a null code.
            TSLog.e(context, moduleInfo, "Failed to send request", e)
            callback?.onFailure(null, e.toString())
        }
    }

    override fun sendDataToServer(
            dataList: List<AssertPayload>,
            callback: AssertResultListener?,
            moduleInfo: ITSModuleInfo
    ) {
        TODO("Not yet implemented")
    }

    open class ArrayOutOfBoundsException : RuntimeException()

    /**
     * Declares a POST to api/v2/auth/assert with four query parameters and the payload as a JSON
     * body.
     */
    @Keep
    interface AssertApiService {
        @Headers("content-type: application/json; charset=UTF-8")
        @POST("api/v2/auth/assert")
        fun sendAssert(
                @Query("clientId") clientId: String,
                @Query("aid") appId: String,
                @Query("did") did: String,
                @Query("sid") sid: String,
                @Body payload: AssertPayload
        ): TSCall<ResponseBody>
    }

    /**
     * code is null when no HTTP status applies, as with setup failures or network errors.
     */
    internal interface AssertResultListener {
        fun onSuccess(jsonData: String?)

        fun onFailure(code: Int?, error: String?)
    }

    /**
     * provider is kept only so that error can reach its context for logging.
     */
    internal class AssertCallback(
            val callback: AssertResultListener?,
            val provider: AssertServerProvider,
            val moduleInfo: ITSModuleInfo
    ) : TSCallback<ResponseBody> {
        /**
         * string() reads the OkHttp body; an IOException from it propagates out of success instead
         * of reaching the listener.
         */
        @Throws(IOException::class)
        override fun success(response: TSNetworkResponse<ResponseBody>) {
            when (response) {
                is TSNetworkResponse.Success -> {
                    callback?.onSuccess(response.body?.string())
                }
                is TSNetworkResponse.ApiError -> {
                    // An ApiError delivered through success still counts as a failure and carries
                    // the status code and the error body text.
                    callback?.onFailure(response.code, response.body.string())
                }
                is TSNetworkResponse.UnknownError -> {
                    callback?.onFailure(response.code, response.error?.message)
                }
                else -> {
                    callback?.onFailure(null, response.toString())
                }
            }
        }

        /**
         * Logs the whole response first, then maps each error variant to onFailure; an
         * UnknownError without a message falls back to the response's toString.
         */
        override fun error(response: TSNetworkResponse<*>) {
            TSLog.e(provider.context, moduleInfo, "Server response: " + response)
            when (response) {
                is TSNetworkResponse.ApiError -> {
                    callback?.onFailure(response.code, response.body.string())
                }
                is TSNetworkResponse.TSNetworkError -> {
                    callback?.onFailure(null, response.error.message)
                }
                is TSNetworkResponse.UnknownError -> {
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
    }
}
