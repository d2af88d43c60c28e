/*
 * Connects the SDK's WebAuthn option and result models to Android Credential Manager for passkey
 * registration and sign-in. Incoming options carry binary fields such as the challenge and allowed
 * credential ids in standard Base64. These are re-encoded as URL-safe, unpadded Base64, serialized
 * to JSON and passed to Credential Manager from a coroutine on the main dispatcher. The response
 * JSON is parsed, and its binary fields are converted back to standard Base64 and wrapped in TS
 * credential models for the callback's success. Credential Manager exceptions become typed
 * registration or authentication errors for the callback's error. One CredentialManager, built
 * from the constructor's context, serves every request.
 */
package com.obridex.authentication

import androidx.credentials.exceptions.domerrors.DomError

import android.content.Context
import android.util.Base64

import androidx.annotation.Keep
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialCustomException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialInterruptedException
import androidx.credentials.exceptions.CreateCredentialProviderConfigurationException
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialCustomException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialException

import com.obridex.authentication.gen.AuthSDKModule
import com.obridex.authentication.network.completeauth.TSPublicKeyCredential
import com.obridex.authentication.network.completeauth.TSPublicKeyCredentialResponse
import com.obridex.authentication.network.completereg.TSRegPublicKeyCredential
import com.obridex.authentication.network.completereg.TSRegPublicKeyCredentialResponse
import com.obridex.authentication.network.startauth.TSAllowCredentials
import com.obridex.authentication.network.startauth.TSCredentialRequestOptions
import com.obridex.authentication.network.startregister.TSCredentialCreationOptions
import com.obridex.authentication.network.startregister.TSWebAuthnAuthenticatorSelection
import com.obridex.authentication.webauthn.PasskeyProvider
import com.ts.coresdk.JsonStringConvertor
import com.ts.coresdk.TSLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.json.JSONObject

/**
 * Keep stops code shrinking from removing or renaming this class, so it can still be found by name
 * at runtime.
 */
@Keep
class CredentialManagerPasskeyProvider(context: Context) : PasskeyProvider {

    /**
     * Created once in init and shared by passkey creation and retrieval; the per-call activity
     * context is what Credential Manager uses to show its UI.
     */
    var credentialManager: CredentialManager

    init {
        // The constructor context is used only to build the manager and is not stored.
        credentialManager = CredentialManager.create(context)
    }

    /**
     * Creates a new passkey.
     */
    fun createPasskey(
        activityContext: Context,
        requestJson: String,
        preferImmediatelyAvailableCredentials: Boolean,
        callback: TSAuthCallback<TSRegPublicKeyCredential, TSWebAuthnRegistrationError>
    ) {
        // Wraps the already-serialized WebAuthn creation options; the JSON is passed through as
        // given.
        val p = CreatePublicKeyCredentialRequest(
            requestJson = requestJson,
            preferImmediatelyAvailableCredentials = preferImmediatelyAvailableCredentials
        )

        // createCredential is a suspend function, so it runs in a coroutine; this method returns
        // at once, and the outcome arrives later on the main thread through the callback.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // Suspends until the user finishes or dismisses the system credential UI.
                val result = credentialManager.createCredential(activityContext, p)
                handlePasskeyRegistrationResult(activityContext, result, callback)
            } catch (e: CreateCredentialException) {
                TSLog.e(activityContext, AuthSDKModule, "Failed to create passkey", e)
                // Each caught failure produces exactly one callback.error.
                handleRegistrationFailure(activityContext, e, callback)
            }
        }
    }

    /**
     * Handles creation errors
     */
    fun handleRegistrationFailure(
        context: Context,
        e: Exception,
        callback: TSAuthCallback<TSRegPublicKeyCredential, TSWebAuthnRegistrationError>
    ) {
        // Starts as a general error so that exception types not matched below still produce a
        // callback. The parameter accepts any Exception, not only Credential Manager ones.
        var error: TSWebAuthnRegistrationError =
            TSWebAuthnRegistrationError.GeneralPasskeyError("General Passkey error.", e)

        // Each branch replaces the default with a more specific error and falls back to a fixed
        // message when the exception has none.
        when (e) {
            is CreatePublicKeyCredentialDomException -> {
                // Passkey DOM error, reported as a request that cannot be validated.
                error =
                    TSWebAuthnRegistrationError.RequestCannotBeValidated(
                        e.message ?: "Request cannot be validated.", e
                    )
            }

            is CreateCredentialCancellationException -> {
                // The user canceled the operation.
                error = TSWebAuthnRegistrationError.UserCancelled(e.message ?: "User cancelled.", e)
            }

            is CreateCredentialInterruptedException -> {
                // The operation was interrupted before completing and is reported as its own error
                // type so that callers can distinguish it.
                error =
                    TSWebAuthnRegistrationError.CreateCredentialsInterrupted(
                        e.message ?: "Create credentials interrupted.",
                        e
                    )
            }

            is CreateCredentialProviderConfigurationException -> {
                // Raised by Credential Manager when no usable credential provider is configured on
                // the device or in the app.
                error =
                    TSWebAuthnRegistrationError.ProviderConfigurationError(
                        e.message ?: "Missing provider configuration", e
                    )
            }

            is CreateCredentialUnknownException -> {
                // Unknown creation failures use the same error type as the default, but keep the
                // exception's own message when it has one.
                error =
                    TSWebAuthnRegistrationError.GeneralPasskeyError(
                        e.message ?: "General passkey error.",
                        e
                    )
            }

            is CreateCredentialCustomException -> {
                // A non-standard exception thrown by a third-party provider.
                error =
                    TSWebAuthnRegistrationError.GeneralPasskeyError(
                        e.message ?: "General passkey error.",
                        e
                    )
            }

            else -> {
                // Unexpected exception.
                TSLog.w(
                    context,
                    AuthSDKModule, "Unexpected exception type ${e::class.java.name}"
                )
            }
        }
        // Reached on every branch, including the unexpected-type branch, which only adds a warning
        // log.
        callback.error(error)
    }

    /**
     * Returns the created TSRegPublicKeyCredential as the result of the
     * registration operation.
     */
    private fun handlePasskeyRegistrationResult(
        context: Context,
        result: CreateCredentialResponse,
        callback: TSAuthCallback<TSRegPublicKeyCredential, TSWebAuthnRegistrationError>
    ) {
        // The request sent was a public-key request, so a public-key response is expected. Any
        // other type throws ClassCastException, which createPasskey's catch for
        // CreateCredentialException does not handle.
        val response = result as CreatePublicKeyCredentialResponse
        TSLog.w(context, AuthSDKModule, "result: ${response.registrationResponseJson}")

        // Converts the URL-safe fields in the response JSON back to the standard Base64 used by
        // the TS models.
        val convRes = createRegistrationKeyCredential(response.registrationResponseJson)
        callback.success(convRes)
    }

    private fun handlePasskeyError(domError: DomError) {
    }

    /**
     * Registration binary fields, including id and rawId, are converted back to standard Base64,
     * as on the authentication path.
     */
    private fun createRegistrationKeyCredential(authenticationResponse: String): TSRegPublicKeyCredential {
        // Missing or malformed JSON, or a missing "response" object, throws JSONException. The
        // optString reads below return an empty string instead of throwing when a field is absent.
        val authResObject = JSONObject(authenticationResponse)
        val rawAuthenticationResponseObject: JSONObject =
            authResObject.getJSONObject("response")
        val clientDataJSON = rawAuthenticationResponseObject.optString("clientDataJSON")
        val attestationObject = rawAuthenticationResponseObject.optString("attestationObject")

        // Both attestation payloads are re-encoded with toServerEncoding before being wrapped.
        val rsp = TSRegPublicKeyCredentialResponse(
            toServerEncoding(clientDataJSON),
            toServerEncoding(attestationObject)
        )
        // type is copied unchanged; only id and rawId are re-encoded.
        return TSRegPublicKeyCredential(
            toServerEncoding(authResObject.optString("id")),
            toServerEncoding(authResObject.optString("rawId")),
            rsp,
            authResObject.optString("type")
        )
    }

    /**
     * Within this class, the simple name NullPointerException refers to this nested type rather
     * than the standard one.
     */
    open class NullPointerException : RuntimeException()

    /**
     * Returns a copy in which only each id is re-encoded to URL-safe Base64; type and transports
     * are copied as is. A null input gives null, and an empty array gives an empty array.
     */
    private fun getFixedAllowedCreds(allowCredentials: Array<TSAllowCredentials>?): Array<TSAllowCredentials>? {
        if (allowCredentials != null) {
            // Placeholder entries are overwritten in the loop below, so the result keeps the
            // input's size and order.
            val res = Array(allowCredentials.size) { TSAllowCredentials("", "", null) }
            for (i in allowCredentials.indices) {
                res[i] = TSAllowCredentials(
                    allowCredentials[i].type, toCredManagerEncoding(
                        allowCredentials[i].id
                    ), allowCredentials[i].transports
                )
            }
            return res
        }
        return null
    }

    /**
     * Converts standard Base64 to URL-safe Base64 without padding, keeping null as null. For
     * example, "ab+/" becomes "ab-_", and "AQ==" (one byte) becomes "AQ". Input that is not valid
     * Base64 makes Base64.decode throw IllegalArgumentException.
     */
    private fun toCredManagerEncoding(src: String?): String? {
        return if (src != null) {
            String(
                Base64.encode(
                    Base64.decode(src, Base64.NO_WRAP),
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                ),
                Charsets.UTF_8
            )
        } else null
    }

    /**
     * Inverse of toCredManagerEncoding: decodes URL-safe input, with or without padding, and emits
     * standard padded Base64, so "ab-_" becomes "ab+/" and "AQ" becomes "AQ==".
     */
    private fun toServerEncoding(src: String): String {
        return Base64.encodeToString(
            Base64.decode(src, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING),
            Base64.NO_WRAP
        )
    }

    /**
     * Sign-in counterpart of createRegistrationKeyCredential. It reads clientDataJSON,
     * authenticatorData and signature from "response", plus id and rawId, and converts each to
     * standard Base64.
     */
    private fun getPublicKeyCredential(authenticationResponse: String): TSPublicKeyCredential {
        val authResObject = JSONObject(authenticationResponse)
        val rawAuthenticationResponseObject: JSONObject =
            authResObject.getJSONObject("response")
        val clientDataJSON = rawAuthenticationResponseObject.optString("clientDataJSON")
        val clientDataJSONb64 = toServerEncoding(clientDataJSON)
        val authenticatorData = rawAuthenticationResponseObject.optString("authenticatorData")
        val authenticatorDataB64 = toServerEncoding(authenticatorData)
        val signature = rawAuthenticationResponseObject.optString("signature")
        val signatureB64 = toServerEncoding(signature)
        // The fourth field of TSPublicKeyCredentialResponse is set to null; no other field of the
        // response object is read.
        val rsp = TSPublicKeyCredentialResponse(clientDataJSONb64,authenticatorDataB64, signatureB64,null)
        val authReqID = toServerEncoding(authResObject.optString("id"))
        val authReqRawID = toServerEncoding(authResObject.optString("rawId"))
        return TSPublicKeyCredential(
            authReqID,
            authReqRawID,
            rsp,
            authResObject.optString("type")
        )
    }

    /**
     * Maps a retrieval failure to one TSWebAuthnAuthenticationError and reports it; a null
     * exception produces no callback.
     */
    private fun handleAuthenticationError(
        e: GetCredentialException?,
        callback: TSAuthCallback<TSPublicKeyCredential, TSWebAuthnAuthenticationError>
    ) {
        var error: TSWebAuthnAuthenticationError? = null
        // A when expression takes the first matching branch, so specific subclasses must come
        // before their parents. GetPublicKeyCredentialDomException extends
        // GetPublicKeyCredentialException, and every case extends GetCredentialException, which is
        // the final catch-all.
        when (e) {
            is GetCredentialCancellationException -> {
                // The user canceled the operation.
                error = TSWebAuthnAuthenticationError.UserCancelled("User cancelled.", e)
            }
            is GetCredentialCustomException -> {
                error =
                    TSWebAuthnAuthenticationError.GeneralPasskeyError(
                        e.message ?: "Get credentials custom exception.",
                        e
                    )
            }
            is GetCredentialInterruptedException -> {
                // Uses a fixed message and ignores the exception's own message.
                error =
                    TSWebAuthnAuthenticationError.InterruptedError(
                        "Interruption occurred during credentials retrieval",
                        e
                    )
            }
            is GetCredentialProviderConfigurationException -> {
                // Provider configuration problems are reported as a general error on this path,
                // unlike registration, which has a dedicated error type.
                error =
                    TSWebAuthnAuthenticationError.GeneralPasskeyError(
                        e.message ?: "Get credential provider configuration exception", e
                    )
            }
            is GetCredentialUnknownException -> {
                error =
                    TSWebAuthnAuthenticationError.GeneralPasskeyError(
                        e.message ?: "Get credential unknown exception",
                        e
                    )
            }
            is GetCredentialUnsupportedException -> {
                // The credential manager is not supported on this device.
                error =
                    TSWebAuthnAuthenticationError.CredentialUnsupported("Credential manager is unsupported",
                    e)
            }
            is GetPublicKeyCredentialDomException -> {
                // Passkey DOM error, reported as a request that cannot be validated.
                error =
                    TSWebAuthnAuthenticationError.RequestCannotBeValidated(e.message ?: "Dom exception", e)
            }
            is GetPublicKeyCredentialException -> {
                // Public-key failures that are not DOM errors are reported as a general error.
                error =
                    TSWebAuthnAuthenticationError.GeneralPasskeyError(
                        e.message ?: "Get public key credential exception",
                        e
                    )
            }
            is NoCredentialException -> {
                // No credentials found.
                error = TSWebAuthnAuthenticationError.NoCredentials(e.message ?: "No credentials exception", e)
            }
            is GetCredentialException -> {
                // Catches any other GetCredentialException subclass so that every non-null failure
                // yields an error.
                error =
                    TSWebAuthnAuthenticationError.GeneralPasskeyError(
                        e.message ?: "Get credential general exception",
                        e
                    )
            }
            // The only caller passes a caught exception, so this branch is not reached from this
            // class.
            null -> {}
        }
        // Calls back only when a branch assigned an error.
        error?.let { callback.error(it) }
    }

    private fun handleAuthenticationResult(
        context: Context,
        result: GetCredentialResponse,
        callback: TSAuthCallback<TSPublicKeyCredential, TSWebAuthnAuthenticationError>
    ) {

        // The credential type depends on which request option the user satisfied. Password
        // credentials can appear because the request also includes a GetPasswordOption.
        when (val credential = result.credential) {
            is CustomCredential -> {
                callback.error(
                    TSWebAuthnAuthenticationError.CustomCredentialsNotSupported("Custom credentials are not supported."))
            }
            is PasswordCredential -> {
                // Password credentials are read but not supported.
                val username = credential.id
                val password = credential.password
                // A password chosen in the picker ends the flow with an error instead of a
                // sign-in.
                callback.error(TSWebAuthnAuthenticationError.PasswordCredentialsNotSupported("Password credentials are not supported."))
            }
            is PublicKeyCredential -> {
                val responseJson = credential.authenticationResponseJson
                // Converts URL-safe binary fields in the assertion JSON to standard Base64; a
                // JSONException here is not caught by the retrieval coroutine's catch.
                val convRes = getPublicKeyCredential(responseJson)

                // getPublicKeyCredential returns a non-null value, so success is called whenever
                // conversion completes.
                convRes?.let { callback.success(it) }
            }

            else -> {
                // Catch any unrecognized credential type here.
                TSLog.e(context, AuthSDKModule, "Unexpected type of credential")
                // Any credential class not matched above gets its own error type.
                callback.error(
                    TSWebAuthnAuthenticationError.UnexpectedTypeOfCredential("Unexpected type of credentials."))
            }
        }
    }

    /**
     * Allows user to sign in using their registered passkey.
     */
    override fun executeWebauthnAuthentication(
        activityContext: Context,
        credentialRequestOptions: TSCredentialRequestOptions,
        callback: TSAuthCallback<TSPublicKeyCredential, TSWebAuthnAuthenticationError>
    ) {
        //convert to Cred Manager encoding
        val b64UrlChallenge = String(
            Base64.encode(
                Base64.decode(credentialRequestOptions.challenge, Base64.NO_WRAP),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            ),
            Charsets.UTF_8
        )

        // Rebuilds the options for Credential Manager. The challenge decoded above is re-encoded
        // as URL-safe unpadded Base64, and allowed credential ids get the same conversion. The
        // third argument is fixed to "required" whatever the incoming value, and the remaining
        // fields are copied.
        val fixedRequest: TSCredentialRequestOptions = TSCredentialRequestOptions(b64UrlChallenge,
            credentialRequestOptions.rawChallenge, "required", credentialRequestOptions.extensions,
            getFixedAllowedCreds(credentialRequestOptions.allowCredentials),
            credentialRequestOptions.rpId, credentialRequestOptions.timeout, credentialRequestOptions.attestation)

        // Password credentials are requested alongside the passkey.
        val getPasswordOption = GetPasswordOption()

        // Serializes the rebuilt options; a null result is possible and is handled below.
        val requestJson: String? = JsonStringConvertor.convertModelToJsonString<TSCredentialRequestOptions>(fixedRequest)

        TSLog.d(activityContext, AuthSDKModule, "requestJson: $requestJson")

        // When serialization yields null, no request is made and the callback is never called.
        requestJson?.let {
            // Credential Manager reads the WebAuthn request options from this JSON string.
            val getPublicKeyCredentialOption = GetPublicKeyCredentialOption(
                requestJson = it
            )

            // Offering both options lets the picker show saved passwords next to passkeys;
            // handleAuthenticationResult rejects the password case.
            val getCredRequest = GetCredentialRequest(
                listOf(getPasswordOption, getPublicKeyCredentialOption)
            )
            TSLog.d(activityContext, AuthSDKModule, "getCredRequest: $getCredRequest")

            // getCredential suspends while the system UI is shown, and results and errors are
            // delivered on the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val result = credentialManager.getCredential(
                        context = activityContext,
                        request = getCredRequest,
                    )

                    handleAuthenticationResult(
                        activityContext, result, callback
                    )
                } catch (e: GetCredentialException) {
                    TSLog.e(activityContext, AuthSDKModule, "Failed to get passkey", e)
                    // Logging happens before mapping, so every failure is logged even when mapped
                    // to a specific error.
                    handleAuthenticationError(e, callback)
                }
            }
        }
    }

    /**
     * Prepares creation options for Credential Manager and hands them to createPasskey. The
     * challenge becomes URL-safe unpadded Base64, and the authenticator selection is rebuilt with
     * its third field fixed to "required". rp, user, pubKeyCredParams, timeout and attestation are
     * copied unchanged.
     */
    override fun executeWebauthnRegistration(
        context: Context,
        credentialCreationOptions: TSCredentialCreationOptions,
        callback: TSAuthCallback<TSRegPublicKeyCredential, TSWebAuthnRegistrationError>
    ) {
        // Yields the encoded bytes, which are turned into a string when the options are rebuilt
        // below. Invalid standard Base64 in the challenge throws IllegalArgumentException before
        // any request is made.
        val b64UrlChallenge = Base64.encode(
            Base64.decode(credentialCreationOptions.challenge, Base64.NO_WRAP),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )

        // authenticatorAttachment, userVerification and requireResidentKey are copied; only the
        // third argument is replaced.
        val webAuthnAS = TSWebAuthnAuthenticatorSelection(
            credentialCreationOptions.authenticatorSelection.authenticatorAttachment,
            credentialCreationOptions.authenticatorSelection.userVerification,
            "required",
            credentialCreationOptions.authenticatorSelection.requireResidentKey
        )

        val additionalArgs: TSCredentialCreationOptions = TSCredentialCreationOptions(
            credentialCreationOptions.rp, credentialCreationOptions.user, String(b64UrlChallenge, Charsets.UTF_8),
            credentialCreationOptions.pubKeyCredParams, credentialCreationOptions.timeout, webAuthnAS,
            credentialCreationOptions.attestation
        )

        // kotlinx serialization builds the JSON from the model's serializer; the authentication
        // path uses JsonStringConvertor instead.
        val requestJson = Json.encodeToString(additionalArgs)

        // Passes false for preferImmediatelyAvailableCredentials on every registration started
        // through this method.
        createPasskey(
            context, requestJson, false, callback
        )
    }

    /**
     * Reports support unconditionally, without checking the device or Credential Manager
     * availability.
     */
    override val isWebAuthnSupported: Boolean
        get() = true
}
