package app.passkey

import android.content.Context
import android.os.Build
import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.DeviceInfo
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSDeviceInfoError
import com.obridex.authentication.TSWebAuthnApprovalResult
import com.obridex.authentication.TSWebAuthnAuthenticationError
import com.obridex.authentication.TSWebAuthnRegistrationError
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkResponse
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import app.signing.RegularSignKeyPair as TSRegularKeyPair
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PasskeyAuthClient {

    // Try to determine error, if not found use fallback error
    private fun mapApprovalError(err: TSWebAuthnAuthenticationError, errorCode: Int, message: String?): TSWebAuthnAuthenticationError {
        // Only an Unknown error that carries code -1 is re-mapped from the given code and message,
        // with CeremonyFailed("unknown") as the fallback. Every other error, including Unknown
        // with another code, passes through unchanged.
        return if (err is TSWebAuthnAuthenticationError.Unknown && err.errorCode == -1) {
            TSSdkErrorMapper.map(errorCode, message, null, fallback = TSWebAuthnAuthenticationError.CeremonyFailed("unknown"))
        } else {
            err
        }
    }

    private fun mapRegistrationError(err: TSWebAuthnRegistrationError, errorCode: Int, message: String?): TSWebAuthnRegistrationError {
        return if (err is TSWebAuthnRegistrationError.Unknown && err.errorCode == -1) {
            TSSdkErrorMapper.map(errorCode, message, null, fallback = TSWebAuthnRegistrationError.CeremonyFailed("unknown"))
        } else {
            err
        }
    }

    // Builds the registration error reported for a failed network response
    private fun registrationErrorFromResponse(response: TSNetworkResponse): TSWebAuthnRegistrationError {
        // The response is wrapped in Unknown so that mapRegistrationError can translate the
        // response's own errorCode and message when that Unknown carries -1.
        return mapRegistrationError(TSWebAuthnRegistrationError.Unknown(response.errorMessage ?: "Intialization network fail, unknown error"), response.errorCode, response.errorMessage)
    }

    // Retrieve the current signing key from key management
    private suspend fun getSigningKey(): TSRegularKeyPair {
        // Each callback path resumes exactly once. A null key or an Error result resumes with an
        // exception, so it is thrown from getSigningKey to its caller.
        return suspendCoroutine { continuation ->
            AuthSDK.getKmCryptographyPolicy().getKeyPair(object : ICryptographyCallback {
                override fun onFetchKeyPair(result: KeyPairActionResult) {
                    when (result) {
                        is KeyPairActionResult.Success -> {
                            if (result.keyPair == null) {
                                TSLog.w(AuthSDKModule.getContext(), AuthSDKModule, "Couldn't load device key, key is null")
                                continuation.resumeWith(Result.failure(Exception("Couldn't load device key, key is null")))
                            } else {
                                TSLog.d(AuthSDKModule.getContext(), AuthSDKModule, "Successfully loaded device key")
                                continuation.resumeWith(Result.success(result.keyPair as TSRegularKeyPair))
                            }
                        }

                        is KeyPairActionResult.Error -> {
                            TSLog.e(AuthSDKModule.getContext(), AuthSDKModule, "Failed to load device key pair" + result.error)
                            continuation.resumeWith(Result.failure(Exception(result.error.toString())))
                        }
                    }
                }
            })
        }
    }

    fun getDeviceInfo(callback: TSAuthCallback<DeviceInfo, TSDeviceInfoError>) {
        // fetch signing key from key management
        AuthSDK.getKmCryptographyPolicy().getKeyPair(object : ICryptographyCallback {
            override fun onFetchKeyPair(result: KeyPairActionResult) {
                try {
                    when (result) {
                        is KeyPairActionResult.Success -> {
                            if (result.keyPair == null) {
                                TSLog.w(AuthSDKModule.getContext(), AuthSDKModule, "Couldn't load device key, key is null")
                                // Results are posted to the main thread, whichever thread key
                                // management calls back on.
                                CoroutineScope(Dispatchers.Main).launch {
                                    callback.error(TSDeviceInfoError.DeviceKeyMissing("getDeviceKeyFailed"))
                                }
                            } else {
                                TSLog.d(AuthSDKModule.getContext(), AuthSDKModule, "Successfully loaded device key")

                                CoroutineScope(Dispatchers.Main).launch {
                                    callback.success(
                                        DeviceInfo(
                                            keyId = ((result as KeyPairActionResult.Success).keyPair as TSRegularKeyPair).keyId,
                                            publicKeyData = ((result as KeyPairActionResult.Success).keyPair as TSRegularKeyPair).publicKeyData,
                                            keyType = ((result as KeyPairActionResult.Success).keyPair as TSRegularKeyPair).keyType
                                        )
                                    )
                                }
                            }
                        }
                        is KeyPairActionResult.Error -> {
                            TSLog.e(AuthSDKModule.getContext(), AuthSDKModule, "Failed to load device key pair" + result.error)
                            CoroutineScope(Dispatchers.Main).launch {
                                callback.error(TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", result.error))
                            }
                        }
                    }
                } catch (error: Throwable) {
                    // Unlike the branches above, this error is delivered on the thread that called
                    // onFetchKeyPair, not posted to Main.
                    TSLog.e(AuthSDKModule.getContext(), AuthSDKModule, "Failed to load device key pair", error)
                    callback.error(TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", error))
                }
            }
        })
    }

    sealed class WebAuthnRegistrationAction {
        object CreateSession : WebAuthnRegistrationAction()
        object Reset : WebAuthnRegistrationAction()
    }

    /**
     * Create a new WebAuthn registration session.
     * Returns true if a new session was requested, false if one already exists.
     */
    fun createWebAuthnRegistrationSession(callback: TSAuthCallback<*, *>? = null): Boolean {
        // A non-empty ID counts as an existing session, and no request is sent. The ID is only
        // stored when the network reply arrives, so a second call made before that sends another
        // request.
        if (WebAuthnState.registrationSessionID.isNotEmpty()) {
            TSLog.d(AuthSDKModule.getContext(), AuthSDKModule, "Registration session already exists")
            return false
        }

        val request = TSNetworkRequest(
            url = TransmitConfigManager.getInstance(AuthSDKModule.getContext()).getEnrollmentApiUrl() + Constants.WEBAUTHN_REGISTER_START,
            verb = "POST",
            requestId = WebAuthnState.registrationSessionID
        )

        AuthSDK.getNetworkingPolicy().send(request) {
            // The ID stored here is whatever requestId the reply carries, and it is stored whether
            // or not the request succeeded.
            WebAuthnState.registrationSessionID = it.requestId
            TSLog.d(AuthSDKModule.getContext(), AuthSDKModule, "Created registration session, session ID: ${it.requestId}" )
        }

        return true
    }

    fun resetWebAuthnRegistrationSession() {
        // Clearing the ID lets the next createWebAuthnRegistrationSession send a request. Until a
        // new ID is stored, completeWebAuthnRegistrationJson reports an error.
        WebAuthnState.registrationSessionID = ""
    }

    fun getWebAuthnRegistrationOptions(registrationRequest: TSWebAuthnRegistrationRequest, callback: TSAuthCallback<TSWebAuthnRegistrationResponse?, TSWebAuthnRegistrationError>?) {
        // Below API 34, registration is reported as Unsupported on the main thread, and no request
        // is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            CoroutineScope(Dispatchers.Main).launch {
                callback?.error(TSWebAuthnRegistrationError.Unsupported("WebAuthn registration is not supported on this os version."))
            }
            return
        }

        AuthSDK.getNetworkingPolicy().send(
            TSNetworkRequest(
                url = TransmitConfigManager.getInstance(AuthSDKModule.getContext()).getEnrollmentApiUrl() + Constants.WEBAUTHN_REGISTER_START,
                verb = "POST",
                requestId = WebAuthnState.registrationSessionID
            ).apply {
                addParam("at", registrationRequest.accessToken)
                addParam("alias", registrationRequest.credentialAlias)
                addParam("did", registrationRequest.deviceId)
            }
        ) { result ->
            if (result.succeeded()) {
                // A reply without a requestId leaves the session ID empty. The next check then
                // reports InternalError.
                WebAuthnState.registrationSessionID = result.requestId ?: ""

                if (WebAuthnState.registrationSessionID.isEmpty()) {
                    callback?.let {
                        CoroutineScope(Dispatchers.Main).launch {
                            it.error(TSWebAuthnRegistrationError.InternalError("Could not get WebAuthn session id."))
                        }
                    }
                    return@send
                }

                // A missing options field, or one that is not a JSON object, is treated like
                // absent options, and both cases report InternalError.
                val options = try {
                    result.jsonObject?.getJSONObject(WebAuthnConstants.FIELD_OPTIONS)?.toString()
                } catch (e: Exception) {
                    null
                }

                if (options.isNullOrEmpty()) {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback?.error(TSWebAuthnRegistrationError.InternalError("Couldn't get credential creation options."))
                    }
                    return@send
                }
                // Delegate to service for platform adapter logic
                AuthSDK.getWebAuthnService()
                    .registerCredentialWithOptions(
                        registrationRequest,
                        options,
                        WebAuthnRegistrationCallback(callback, this)
                    )
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    callback?.error(registrationErrorFromResponse(result))
                }
            }
        }
    }

    /**
     * Complete WebAuthn registration with raw JSON credential.
     */
    suspend fun completeWebAuthnRegistrationJson(params: TSWebAuthnCompleteRegistrationParams, callback: TSAuthCallback<TSWebAuthnDeviceCredential, TSWebAuthnRegistrationError>) {
        TSLog.i(AuthSDKModule.getContext(), AuthSDKModule, "User registration initiated")

        // A session ID must already be stored by getWebAuthnRegistrationOptions. Without one, the
        // error is reported on the caller's thread before any key is fetched.
        if (WebAuthnState.registrationSessionID.isEmpty()) {
            callback.error(TSWebAuthnRegistrationError.InternalError( "Could not complete credential creation."))
            return
        }

        // A missing or failed signing key surfaces as an exception thrown from this suspend
        // function, not through the callback.
        getSigningKey()
            .let { key ->
                AuthSDK.getNetworkingPolicy().send(
                    TSNetworkRequest(
                        url = TransmitConfigManager.getInstance(AuthSDKModule.getContext()).getEnrollmentApiUrl() + Constants.WEBAUTHN_REGISTER_FINISH,
                        verb = "POST",
                        requestId = WebAuthnState.registrationSessionID
                    ).apply {
                        // The finish request carries the current session ID and the device signing
                        // key alongside the caller's params.
                        addParams(params.toURLArguments(WebAuthnState.registrationSessionID, key))
                    }
                ) { response ->
                    if (response.succeeded()) {
                        TSLog.i(AuthSDKModule.getContext(), AuthSDKModule, "User registration completed.")
                        // The session is cleared only on success, so after a failure the stored ID
                        // remains for another attempt.
                        WebAuthnState.registrationSessionID = ""
                        callback.success(
                            TSWebAuthnDeviceCredential(
                                credentialID = response.json()?.getString(WebAuthnConstants.FIELD_CREDENTIAL_ID) ?: "",
                                metaData = emptyMap()
                            )
                        )
                    } else {
                        TSLog.e(AuthSDKModule.getContext(), AuthSDKModule, "User registration failed."+ response.error  )
                        callback.error(TSWebAuthnRegistrationError.InternalError( "Could not complete credential creation."))
                    }
                }
            }
    }

    /**
     * Get WebAuthn approval options for authentication.
     * Returns true if the options request was sent, false if not supported or not ready.
     */
    fun getWebAuthnApprovalOptions(callback: TSAuthCallback<*, TSWebAuthnAuthenticationError>): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.error(TSWebAuthnAuthenticationError.Unsupported("WebAuthn authentication is not supported on this os version."))
            }
            return false
        }

        // An error from a not-ready state is reported synchronously on the caller's thread, while
        // the Unsupported case above is posted to Main.
        if (!WebAuthnState.isWebAuthnAuthReady()) {
            callback.error(TSWebAuthnAuthenticationError.InternalError("Could not get WebAuthn authentication options."))
            return false
        }

        val request = TSNetworkRequest(
            url = TransmitConfigManager.getInstance(AuthSDKModule.getContext()).getServerUrl() + Constants.WEBAUTHN_FIDO_AUTHN_START,
            verb = "POST"
        )
        AuthSDK.getNetworkingPolicy().send(request) {
            if (it.succeeded()) {
                // The options and the request ID are cached together, and authorizeWebAuthnSession
                // reads both from this cache.
                WebAuthnAuthCache.updateCache(TSWebAuthnApprovalOptions(it.json().toString()), it.requestId)
            } else {
                TSLog.e(AuthSDKModule.getContext(), AuthSDKModule, "Failed to initialize user verification")
            }
        }
        // True means only that the request was sent. The cache is filled later, and only if the
        // request succeeds.
        return true
    }

    /**
     * Authorize a WebAuthn authentication session.
     * Delivers the WebAuthn approval result to the callback.
     */
    fun authorizeWebAuthnSession(credentialID: String, callback: TSAuthCallback<TSWebAuthnApprovalResult, TSWebAuthnAuthenticationError>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.error(TSWebAuthnAuthenticationError.Unsupported("WebAuthn authentication is not supported on this os version."))
            }
            return
        }

        val requestID = WebAuthnAuthCache.getRequestID()
        // A cached request ID means options were already fetched, so they are used without a new
        // request.
        if (requestID != null) {
            // If a request ID is cached but the options are not, an InternalError is reported and
            // no refetch is made.
            val options = WebAuthnAuthCache.getWebAuthnApprovalOptions()?.optionsJSON ?: run {
                callback.error(TSWebAuthnAuthenticationError.InternalError("Could not get WebAuthn authentication options."))
                return
            }
            AuthSDK.getWebAuthnService().authenticateUser(options, credentialID, WebAuthnAuthCallback(callback, this))
        } else {
            getWebAuthnApprovalOptions(callback = object: TSAuthCallback<Any?, TSWebAuthnAuthenticationError> {
                override fun error(error: TSWebAuthnAuthenticationError) {
                    callback.error(error)
                    TSLog.e(AuthSDKModule.getContext(), AuthSDKModule, "Could not get WebAuthn authentication options.")
                }

                override fun success(result: Any?) {
                    val options = WebAuthnAuthCache.getWebAuthnApprovalOptions()?.optionsJSON ?: run {
                        callback.error(TSWebAuthnAuthenticationError.InternalError("Could not get WebAuthn authentication options."))
                        return
                    }
                    // The enclosing client is named explicitly because a bare this here refers to
                    // the anonymous callback.
                    AuthSDK.getWebAuthnService().authenticateUser(options, credentialID, WebAuthnAuthCallback(callback, this@PasskeyAuthClient))
                }
            })
        }
    }

    /**
     * This adapts an untyped callback for the caller, and every outcome reaches the caller on the
     * main thread.
     */
    private class WebAuthnRegistrationCallback(private val callback: TSAuthCallback<TSWebAuthnRegistrationResponse?, TSWebAuthnRegistrationError>?, private val client: PasskeyAuthClient) : TSAuthCallback<Any?, Any?> {
        fun onRegistrationFinish(result: TSWebAuthnRegistrationResponse?) {
            CoroutineScope(Dispatchers.Main).launch {
                TSLog.i(AuthSDKModule.getContext(), AuthSDKModule, "User registration completed.")
                callback?.success(result)
            }
        }

        fun onRegistrationFailed(error: TSWebAuthnRegistrationError?) {
            CoroutineScope(Dispatchers.Main).launch {
                TSLog.e(AuthSDKModule.getContext(), AuthSDKModule, "User registration failed.")
                // A value that is not a TSWebAuthnRegistrationError arrives here as null and
                // becomes InternalError, which the mapper returns unchanged. A real error is
                // mapped with code 0 and no message.
                callback?.error(client.mapRegistrationError(error ?: TSWebAuthnRegistrationError.InternalError("Registration failed with unknown error"), 0, null))
            }
        }
        override fun success(result: Any?) {
            // A result of any other type is delivered as success(null), not as an error.
            onRegistrationFinish(result as? TSWebAuthnRegistrationResponse)
        }

        override fun error(error: Any?) {
            onRegistrationFailed(error as? TSWebAuthnRegistrationError)
        }
    }

    private class WebAuthnAuthCallback(private val callback: TSAuthCallback<TSWebAuthnApprovalResult, TSWebAuthnAuthenticationError>, private val client: PasskeyAuthClient) : TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError> {
        fun onAuthSuccess(result: AuthenticationResult) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.success(TSWebAuthnApprovalResult(result.result()))
            }
        }

        fun onAuthError(error: TSWebAuthnAuthenticationError) {
            CoroutineScope(Dispatchers.Main).launch {
                // Code 0 and a null message are passed, so an Unknown error with code -1 is mapped
                // from code 0, and any other error is delivered as is.
                callback
                    .error(client.mapApprovalError(error, 0, null))
            }
        }

        override fun success(result: AuthenticationResult) {
            onAuthSuccess(result)
        }

        override fun error(error: TSWebAuthnAuthenticationError) {
            onAuthError(error)
        }
    }

    /**
     * Handles keys the same way as getDeviceInfo, but logs with the given context and uses a more
     * detailed missing-key message.
     */
    class DeviceKeyCallback(private val context: Context, private val callback: TSAuthCallback<DeviceInfo, TSDeviceInfoError>, private val client: PasskeyAuthClient):
        ICryptographyCallback {
        override fun onFetchKeyPair(result: KeyPairActionResult) {
            try {
                when (result) {
                    is KeyPairActionResult.Success -> {
                        if (result.keyPair == null) {
                            TSLog.w(context, AuthSDKModule, "Couldn't load device key, key is null")
                            CoroutineScope(Dispatchers.Main).launch {
                                callback.error(TSDeviceInfoError.DeviceKeyMissing("No device key is available. It has to be created before retrieving it. Please call createDeviceKeyPair first"))
                            }
                        } else {
                            TSLog.d(context, AuthSDKModule, "Successfully loaded device key")

                            CoroutineScope(Dispatchers.Main).launch {
                                callback.success(
                                    DeviceInfo(
                                        keyId = (result.keyPair as TSRegularKeyPair).keyId,
                                        publicKeyData = (result.keyPair as TSRegularKeyPair).publicKeyData,
                                        keyType = (result.keyPair as TSRegularKeyPair).keyType
                                    )
                                )
                            }
                        }
                    }
                    is KeyPairActionResult.Error -> {
                        TSLog.e(context, AuthSDKModule, "Failed to load device key pair" + result.error)
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.error(TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", result.error))
                        }
                    }
                }
            } catch (error: Throwable) {
                TSLog.e(context, AuthSDKModule, "Failed to load device key pair", error)
                // Like the catch in getDeviceInfo, this error is delivered on the calling thread
                // rather than on Main.
                callback.error(TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", error))
            }
        }
    }
}
