/*
 * Sends a key exchange payload to the server as a JSON POST and reports the outcome to a
 * KeyExchangeCallback. The single-payload sendDataToServer passes its arguments to
 * sendKeyExchange. sendKeyExchange builds a service for baseUrl through TSNetworkManager, then
 * creates a call that sends the module's tenant ID as clientId and the constructor's aid, resource
 * and locale as query parameters. It then enqueues that call. In sendKeyExchange, a Success
 * response body goes to onSuccess as a string. Every other outcome, including a failure while
 * setting up the call, goes to onError. When the callback is null, results are dropped.
 */
package com.ts.coresdk.crypto.session

import android.content.Context
import androidx.annotation.Keep
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import okhttp3.ResponseBody
import org.json.JSONException
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import transport.DataSender
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * AppRepository.kt
 *
 * This file contains [AppRepository] class
 * which sends key exchange requests to the server.
 */

@Keep
internal class AppRepository(
    private val context: Context,
    private val baseUrl: String,
    private val aid: String,
    private val resource: String? = null,
    private val locale: String?=null
) : DataSender<KeyExchangePayload, AppRepository.KeyExchangeCallback> {

    @Keep
    interface KeyExchangeApi {
        @Headers("content-type: application/json; charset=UTF-8")
        @POST("api/v2/auth/key_exchange")
        fun requestKeyExchange(
            @Query("clientId") clientId: String,
            @Query("aid") aid: String,
            @Query("resource") resource: String?,
            @Query("locale") locale: String?,
            @Body payload: KeyExchangePayload
        ): TSCall<ResponseBody>
    }

    /**
     * Receives the result of sendKeyExchange. onSuccess is declared to throw JSON and JCA
     * exceptions, so an implementation can parse the body and build ciphers inside it. Such
     * exceptions leave the enqueued success handler, which declares the same types.
     */
    interface KeyExchangeCallback {
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class,
            JSONException::class
        )
        /**
         * body is null when a Success response carries no body.
         */
        fun onSuccess(body: String?)
        /**
         * code is null when no HTTP status is available, such as a network error, a null service
         * or an exception thrown during setup.
         */
        fun onError(code: Int?, message: String?)
    }

    /**
     * Sends the key exchange request and reports the raw response body or the error through [callback].
     */
    private fun sendKeyExchange(
        payload: KeyExchangePayload,
        callback: KeyExchangeCallback?,
        info: ITSModuleInfo
    ) {
        TSLog.d(context, info, "Initiating key exchange.")

        // A Throwable thrown while creating the service, building the call or enqueuing it is
        // logged and passed to onError as e.toString(), so it does not escape to the caller.
        try {
            // The result is cast to a nullable KeyExchangeApi. A null service turns into a null
            // call and takes the "Key exchange API service error" branch.
            val networkManager = (TSNetworkManager.create(
                context,
                info,
                baseUrl,
                null,
                KeyExchangeApi::class.java,
                false
            ) as KeyExchangeApi?)

            // The module's tenant ID is sent as the clientId query parameter.
            val call = networkManager?.requestKeyExchange(
                info.tenantID(),
                aid,
                resource,
                locale,
                payload
            )

            // call is null when the created service is null, since requestKeyExchange is only
            // reached through a safe call.
            if (call != null) {
                call.enqueue(object : TSCallback<ResponseBody> {
                    @Throws(
                        IOException::class,
                        InvalidAlgorithmParameterException::class,
                        InvalidKeyException::class,
                        NoSuchAlgorithmException::class,
                        InvalidKeySpecException::class,
                        BadPaddingException::class,
                        IllegalBlockSizeException::class,
                        NoSuchPaddingException::class,
                        JSONException::class
                    )
                    // success() can still deliver ApiError or other response types, so the
                    // branches below pick the callback by the response's runtime type.
                    override fun success(response: TSNetworkResponse<ResponseBody>) {
                        if (response is TSNetworkResponse.Success<*>) {
                            // OkHttp's ResponseBody can be read only once. string() consumes it
                            // here, and the same string is used for both the log and onSuccess.
                            val body: String? = response.body?.let { (it as ResponseBody).string() }
                            TSLog.d(context, info, "Start crypto session server response: $body")
                            callback?.onSuccess(body)
                        } else if (response is TSNetworkResponse.ApiError) {
                            // An ApiError passes its HTTP status code and its error body, read as
                            // a string.
                            callback?.onError(response.code, response.body.string())
                        } else {
                            callback?.onError(null, response.toString())
                        }
                    }

                    // ApiError passes its code and body text. TSNetworkError passes a null code
                    // and its exception message. UnknownError passes its code and its error
                    // message, or toString() when that is null. TSExternalNetworkError passes its
                    // error value unchanged. Any other type falls back to toString().
                    override fun error(response: TSNetworkResponse<*>) {
                        TSLog.e(context, info, "@@@ Server response: " + response)
                        if (response is TSNetworkResponse.ApiError) {
                            callback?.onError(response.code, response.body.string())
                        } else if (response is TSNetworkResponse.TSNetworkError) {
                            callback?.onError(null, response.error.message)
                        } else if (response is TSNetworkResponse.UnknownError) {
                            callback?.onError(response.code, response.error?.message?:response.toString())
                        } else if(response is TSNetworkResponse.TSExternalNetworkError) {
                            callback?.onError(null, response.error)
                        }else {
                            callback?.onError(null, response.toString())
                        }
                    }
                })
            } else {
                callback?.onError(null, "Key exchange API service error")
            }
        } catch (e: Throwable) {
            TSLog.e(context, info, "Failed to create KeyExchangeApiService: ${e.message}", e)
            callback?.onError(null, e.toString())
        }
    }


    /**
     * Single-payload entry point. It delegates directly to sendKeyExchange with the same
     * arguments.
     */
    override fun sendDataToServer(
        payload: KeyExchangePayload,
        callback: KeyExchangeCallback?,
        info: ITSModuleInfo
    ) {
        sendKeyExchange(payload, callback, info)
    }

    override fun sendDataToServer(
        payloads: List<KeyExchangePayload>,
        callback: KeyExchangeCallback?,
        info: ITSModuleInfo
    ) = TODO("Not yet implemented")

}
