/*
 * Starts a passkey sign-in at the server and reports back through TSAAA. The service comes from
 * TSNetworkManager for serverUrl, and the path is supplied on each call through @Url from
 * WebAuthnConfig. Each failure the code checks for goes to onError as a TSNetworkResponse: no
 * service, a thrown exception, a response that is not Success, or a body that cannot be read as
 * data. Only a body that parses goes to onSuccess.
 */
package com.obridex.authentication.network.startauth

import android.content.Context
import androidx.annotation.Keep
import app.passkey.WebAuthnConfig
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Starts a WebAuthn authentication at the server: POSTs the user to the start-authentication path
 * of [WebAuthnConfig.webAuthnApiPaths] under [serverUrl] and hands back the WebAuthn session id
 * and the credential request options.
 */
internal class TSStartAuthenticationServerProvider(
    private val context: Context,
    private val serverUrl: String,
) {
    /** The outcome of [startAuthentication]. */
    interface TSAAA {
        /**
         * Server or transport failures arrive as the response unchanged. Local failures arrive as
         * an UnknownError that wraps the cause.
         */
        fun onError(error: TSNetworkResponse<*>)

        /**
         * Both values are passed on as the parsed data holds them, with no null checks.
         */
        fun onSuccess(webAuthnSessionId: String?, credentialRequestOptions: TSCredentialRequestOptions?)
    }

    @Keep
    interface StartAuthenticationApi {
        @Headers("content-type: application/json; charset=UTF-8")
        @POST
        fun startAuthentication(@Url path: String, @Body payload: StartAuthenticationPayload): TSCall<ResponseBody>
    }

    fun startAuthentication(payload: StartAuthenticationPayload, callback: TSAAA, moduleInfo: ITSModuleInfo) {
        try {
            // When no service can be created, an UnknownError is reported and no request is sent.
            val api = TSNetworkManager.create(context, moduleInfo, serverUrl, null, StartAuthenticationApi::class.java)
                ?: return callback.onError(TSNetworkResponse.UnknownError(null, IllegalStateException("Start authentication service not available")))
            api.startAuthentication(WebAuthnConfig.webAuthnApiPaths.startAuthentication, payload)
                .enqueue(object : TSCallback<ResponseBody> {
                    override fun success(response: TSNetworkResponse<ResponseBody>) {
                        // Only Success carries a body; any other response reaching success is
                        // handed on as is.
                        if (response !is TSNetworkResponse.Success) return callback.onError(response)
                        // string() reads the whole body; a null from createFromJsonString means
                        // the text is not the expected JSON.
                        val data = TSWebAuthnAuthenticationData.createFromJsonString(response.body.string())
                            ?: return callback.onError(TSNetworkResponse.UnknownError(null, IllegalStateException("Unreadable start authentication response")))
                        callback.onSuccess(data.webAuthnSessionId, data.credentialRequestOptions)
                    }

                    override fun error(response: TSNetworkResponse<*>) = callback.onError(response)
                })
        } catch (e: Exception) {
            // Catches exceptions thrown while creating the service or enqueuing the call; each is
            // logged for the module and then reported.
            TSLog.e(context, moduleInfo, "Failed to start authentication", e)
            callback.onError(TSNetworkResponse.UnknownError(null, e))
        }
    }
}
