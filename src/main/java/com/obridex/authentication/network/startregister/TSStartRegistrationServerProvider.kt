/*
 * Starts passkey registration at the server and reports back through TSAAA. It follows the same
 * steps as the authentication call: the service comes from TSNetworkManager, the path comes from
 * WebAuthnConfig through @Url, and failures go to onError. It differs in one way: this class
 * decodes the body itself with kotlinx.serialization into TSStartRegistrationResponse.
 */
package com.obridex.authentication.network.startregister

import android.content.Context
import androidx.annotation.Keep
import app.passkey.WebAuthnConfig
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Starts a WebAuthn registration at the server: POSTs the user to the start-registration path of
 * [WebAuthnConfig.webAuthnApiPaths] under [serverUrl] and hands back the WebAuthn session id and
 * the credential creation options.
 */
class TSStartRegistrationServerProvider(
    private val context: Context,
    private val serverUrl: String,
) {
    /** The outcome of [startRegistration]. */
    interface TSAAA {
        /**
         * Receives the response unchanged for server or transport failures. Local failures arrive
         * as an UnknownError that carries the cause.
         */
        fun onError(error: TSNetworkResponse<*>)

        fun onSuccess(webAuthnSessionId: String?, credentialsCreationOptions: TSCredentialCreationOptions?)
    }

    @Keep
    interface StartRegistrationApi {
        @Headers("content-type: application/json; charset=UTF-8")
        @POST
        fun startRegistration(@Url path: String, @Body payload: StartRegistrationPayload): TSCall<ResponseBody>
    }

    /**
     * Keys that TSStartRegistrationResponse does not declare are skipped, so extra fields from the
     * server do not make decoding fail. One parser is built for each provider.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun startRegistration(payload: StartRegistrationPayload, callback: TSAAA, moduleInfo: ITSModuleInfo) {
        try {
            val api = TSNetworkManager.create(context, moduleInfo, serverUrl, null, StartRegistrationApi::class.java)
                ?: return callback.onError(TSNetworkResponse.UnknownError(null, IllegalStateException("Start registration service not available")))
            api.startRegistration(WebAuthnConfig.webAuthnApiPaths.startRegistration, payload)
                .enqueue(object : TSCallback<ResponseBody> {
                    override fun success(response: TSNetworkResponse<ResponseBody>) {
                        // A response that is not Success has no body to read, so it is handed to
                        // onError as is.
                        if (response !is TSNetworkResponse.Success) return callback.onError(response)
                        // Reading and decoding share one try: a body that cannot be read or
                        // decoded is logged and reported, and the return leaves before onSuccess.
                        val parsed = try {
                            json.decodeFromString<TSStartRegistrationResponse>(response.body.string())
                        } catch (e: Exception) {
                            TSLog.e(context, moduleInfo, "Failed to parse start registration response", e)
                            return callback.onError(TSNetworkResponse.UnknownError(null, e))
                        }
                        // The property names match the server's snake_case JSON keys. Both values
                        // are passed on exactly as decoded.
                        callback.onSuccess(parsed.webauthn_session_id, parsed.credential_creation_options)
                    }

                    override fun error(response: TSNetworkResponse<*>) = callback.onError(response)
                })
        } catch (e: Exception) {
            // Exceptions thrown while creating the service or enqueuing the call end up here; each
            // is logged, then reported as an UnknownError.
            TSLog.e(context, moduleInfo, "Failed to start registration", e)
            callback.onError(TSNetworkResponse.UnknownError(null, e))
        }
    }
}
