/*
 * Supplies networking, device-key and WebAuthn helpers as singleton objects, reached through three
 * getters. Networking runs each request's execute on a fresh thread, and the key policy loads the
 * device key through CryptographyManager. WebAuthnService decodes the server's options JSON, runs
 * the ceremony through CredentialManagerPasskeyProvider and converts the result for the caller's
 * callback. If the options cannot be read, the failure goes to callback.error and the Credential
 * Manager is never opened.
 */
package app.passkey

import android.util.Base64
import com.google.gson.Gson
import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.CredentialManagerPasskeyProvider
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnAuthenticationError
import com.obridex.authentication.TSWebAuthnRegistrationError
import com.obridex.authentication.gen.AuthSDKModule
import com.obridex.authentication.network.completeauth.CompleteAuthenticationResult
import com.obridex.authentication.network.completeauth.TSPublicKeyCredential
import com.obridex.authentication.network.completereg.TSRegPublicKeyCredential
import com.obridex.authentication.network.startauth.TSCredentialRequestOptions
import com.obridex.authentication.network.startregister.TSCredentialCreationOptions
import com.ts.coresdk.crypto.api.CryptographyManager
import com.ts.coresdk.crypto.api.ICryptographyCallback
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The services the WebAuthn session calls of [PasskeyAuthClient] run on: the network, the device
 * key, and the Credential Manager.
 */
object AuthSDK {

    fun getNetworkingPolicy(): NetworkingPolicy = NetworkingPolicy

    fun getKmCryptographyPolicy(): KmCryptographyPolicy = KmCryptographyPolicy

    fun getWebAuthnService(): WebAuthnService = WebAuthnService

    /** Sends a request off the calling thread and hands the answer to [onResponse] on that worker thread. */
    object NetworkingPolicy {
        /**
         * Each call starts a new thread, and onResponse runs on that thread, so callers must move
         * to the main thread themselves before touching UI. An exception from execute or
         * onResponse is not caught here.
         */
        fun send(request: TSNetworkRequest, onResponse: (TSNetworkRequest.Response) -> Unit) {
            Thread { onResponse(request.execute()) }.start()
        }
    }

    /** The device key that signs this device's requests. */
    object KmCryptographyPolicy {
        fun getKeyPair(callback: ICryptographyCallback) {
            // The key is delivered only through the callback, never returned.
            CryptographyManager.loadDeviceKey(AuthSDKModule.context, AuthSDKModule, callback)
        }
    }

    /** Runs WebAuthn ceremonies from the server's options through the Credential Manager. */
    object WebAuthnService {
        /**
         * ignoreUnknownKeys lets the server's options carry fields the option classes lack without
         * failing the decode.
         */
        private val json = Json { ignoreUnknownKeys = true }

        fun registerCredentialWithOptions(request: TSWebAuthnRegistrationRequest, optionsJson: String, callback: TSAuthCallback<Any?, Any?>) {
            val options = try {
                json.decodeFromString<TSCredentialCreationOptions>(optionsJson)
            } catch (e: Exception) {
                return callback.error(TSWebAuthnRegistrationError.InternalError("Couldn't read credential creation options.", e))
            }
            val context = AuthSDKModule.context
            CredentialManagerPasskeyProvider(context).executeWebauthnRegistration(context, options,
                object : TSAuthCallback<TSRegPublicKeyCredential, TSWebAuthnRegistrationError> {
                    override fun success(result: TSRegPublicKeyCredential?) {
                        // A null credential is passed on as a null success, whereas
                        // authenticateUser treats it as an error.
                        callback.success(result?.let { TSWebAuthnRegistrationResponse(it) })
                    }

                    override fun error(error: TSWebAuthnRegistrationError) {
                        callback.error(error)
                    }
                })
        }

        /** [optionsJson] is the server's answer to an authentication start; only [credentialID] may answer it. */
        fun authenticateUser(optionsJson: String, credentialID: String, callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>) {
            val answer = try {
                JSONObject(optionsJson)
            } catch (e: Exception) {
                return callback.error(TSWebAuthnAuthenticationError.InternalError("Couldn't read credential request options.", e))
            }
            // optString does not throw when the key is missing, so a missing session id is not
            // treated as an error here.
            val sessionId = answer.optString("webauthn_session_id")
            val options = try {
                // getJSONObject throws when credential_request_options is missing or is not an
                // object, and the catch turns that into an InternalError.
                val requestOptions = json.decodeFromString<TSCredentialRequestOptions>(answer.getJSONObject("credential_request_options").toString())
                // Narrows allowCredentials to the entries whose id equals credentialID. For
                // example, three allowed ids with one match leave a one-element array, no match
                // leaves an empty array, and a null list stays null.
                requestOptions.copy(allowCredentials = requestOptions.allowCredentials?.filter { it.id == credentialID }?.toTypedArray())
            } catch (e: Exception) {
                return callback.error(TSWebAuthnAuthenticationError.InternalError("Couldn't read credential request options.", e))
            }
            val context = AuthSDKModule.context
            CredentialManagerPasskeyProvider(context).executeWebauthnAuthentication(context, options,
                object : TSAuthCallback<TSPublicKeyCredential, TSWebAuthnAuthenticationError> {
                    override fun success(result: TSPublicKeyCredential?) {
                        val credential = result ?: return callback.error(TSWebAuthnAuthenticationError.InternalError("No credential was returned."))
                        // The completion bundles the http.agent system property (an empty string
                        // if it is unset), the session id read earlier and the credential.
                        val complete = CompleteAuthenticationResult(System.getProperty("http.agent") ?: "", sessionId, credential)
                        // The completion is written as JSON with Gson, turned into UTF-8 bytes and
                        // Base64-encoded without line breaks; that string becomes the
                        // AuthenticationResult.
                        callback.success(AuthenticationResult(Base64.encodeToString(Gson().toJson(complete).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)))
                    }

                    override fun error(error: TSWebAuthnAuthenticationError) {
                        callback.error(error)
                    }
                })
        }
    }
}
