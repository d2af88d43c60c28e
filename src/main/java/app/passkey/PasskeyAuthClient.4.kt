package app.passkey

import android.content.Context
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obridex.authentication.CredentialManagerPasskeyProvider
import com.obridex.authentication.DeviceInfo
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSAuthenticationInitOptions
import com.obridex.authentication.TSDeviceInfoError
import com.obridex.authentication.TSWebAuthnApiPaths
import com.obridex.authentication.TSWebAuthnApprovalError
import com.obridex.authentication.TSWebAuthnAuthenticationError
import com.obridex.authentication.TSWebAuthnRegistrationError
import com.obridex.authentication.biometrics.BiometricPromptTexts
import com.obridex.authentication.biometrics.TSBiometricsAuthError
import com.obridex.authentication.biometrics.TSBiometricsRegistrationError
import com.obridex.authentication.biometrics.TSNativeBiometricsApprovalError
import com.obridex.authentication.biometrics.TSNativeBiometricsStatus
import com.obridex.authentication.crpto.totp.ITSRegisterTOTPCallback
import com.obridex.authentication.crpto.totp.ITSTOTPGenerateTOTPCallback
import com.obridex.authentication.crpto.totp.TOTPManager
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import com.obridex.authentication.gen.AuthSDKModule
import com.obridex.authentication.network.completeauth.CompleteAuthenticationResult
import com.obridex.authentication.network.completeauth.TSPublicKeyCredential
import com.obridex.authentication.network.completereg.CompleteRegistrationResult
import com.obridex.authentication.network.completereg.TSRegPublicKeyCredential
import com.obridex.authentication.network.startauth.StartAuthenticationPayload
import com.obridex.authentication.network.startauth.TSCredentialRequestOptions
import com.obridex.authentication.network.startauth.TSStartAuthenticationServerProvider
import com.obridex.authentication.network.startauth.TSWebAuthnAuthenticationData
import com.obridex.authentication.network.startregister.StartRegistrationPayload
import com.obridex.authentication.network.startregister.TSCredentialCreationOptions
import com.obridex.authentication.network.startregister.TSStartRegistrationServerProvider
import com.obridex.authentication.webauthn.PasskeyProvider
import com.obridex.authentication.webauthn.TSWebAuthnRegistrationData
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkResponse
import com.ts.coresdk.crypto.api.BaseCryptographyError
import com.ts.coresdk.crypto.api.CryptographyBiometricError
import com.ts.coresdk.crypto.api.CryptographyError
import com.ts.coresdk.crypto.api.CryptographyManager
import app.passkey.KeyPairFetchCallback
import com.ts.coresdk.crypto.api.KeyPairGenerateCallback
import app.passkey.SignResultCallback
import com.ts.coresdk.crypto.biometrcis.TSBiometricError
import com.ts.coresdk.crypto.biometrcis.TSBiometricSupportChecker
import com.ts.coresdk.crypto.logic.CryptographyActionError
import errors.ApiErrorResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pincode.PinCodeManager
import app.signing.RegularSignKeyPair
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Wraps a passkey provider with the server calls that start and finish WebAuthn flows, and adds
 * biometric, device-key, PIN and TOTP helpers. Most results reach the caller through a fresh
 * main-thread coroutine, so they arrive after the calling method has returned.
 */
class PasskeyAuthClient(context: Context, clientID: String, baseUrl: String, relyingPartyId: String?, options: TSAuthenticationInitOptions?) {

    private val clientId: String = clientID
    private val appContext: Context = context.applicationContext

    /**
     * Only these exact strings get the "cis/" suffix in setBaseUrl. The match is case-sensitive
     * and compares the URL after a trailing "/" is added, so any other spelling of the same host
     * goes down the generic branch.
     */
    private val baseUrls = arrayOf(
        "https://api.idsec-dev.com/",
        "https://api.idsec-stg.com/",
        "https://api.transmitsecurity.io/",
        "https://api.eu.transmitsecurity.io/",
        "https://api.ca.transmitsecurity.io/",
        "https://api.au.transmitsecurity.io/",
        "https://api.sbx.transmitsecurity.io/"
    )

    private lateinit var mPasskeyProvider: PasskeyProvider
    /**
     * Holds the session of the most recently started flow. The completion methods read this field
     * when they run rather than taking the ID as an argument, so if a second flow starts on the
     * same instance first, its ID is the one sent.
     */
    private var webAuthnSessionId: String = ""

    init {
        // Must come first: the PIN, device-key and signing paths read AuthSDKModule.context
        // instead of a passed-in context.
        AuthSDKModule.context = context.applicationContext
        WebAuthnConfig.setRelyingPartyId(relyingPartyId)
        WebAuthnConfig.setAuthDomain(clientID)
        mPasskeyProvider = CredentialManagerPasskeyProvider(appContext)

        // The ID is read back after it is stored, so an empty string ends up stored as null and is
        // treated like no relying party ID.
        val rpId = WebAuthnConfig.getRelyingPartyId()
        if (rpId != null && rpId.isEmpty()) {
            WebAuthnConfig.setRelyingPartyId(null)
        }
        // Runs last and always sets both the server URL and the API paths that the
        // start-registration and start-authentication calls use.
        setBaseUrl(baseUrl, options)
    }

    fun isPasskeySupported() : Boolean {
        return mPasskeyProvider.isWebAuthnSupported()
    }


    fun executeAuthentication(
        context: Context,
        credentialRequestOptions: TSCredentialRequestOptions,
        webAuthnSessionId: String,
        callback: TSAuthCallback<String, TSWebAuthnAuthenticationError>
    ) {
        // Stored before the provider call because completeAuthentication reads the field, not the
        // argument.
        this.webAuthnSessionId = webAuthnSessionId
        mPasskeyProvider.executeWebauthnAuthentication(context, credentialRequestOptions, object :
            TSAuthCallback<TSPublicKeyCredential, TSWebAuthnAuthenticationError> {
            override fun success(result: TSPublicKeyCredential) {
                // Not switched to the main thread here; completeAuthentication posts the result
                // itself.
                completeAuthentication(result, callback)
            }

            override fun error(error: TSWebAuthnAuthenticationError) {
                // A throwaway scope on Dispatchers.Main hands the error to the caller on the main
                // thread. No one owns the scope, so nothing cancels it.
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(error)
                }
            }

        })
    }

    /**
     * The argument order differs from executeAuthentication: the callback comes before the session
     * ID.
     */
    fun executeRegistration(
        context: Context,
        callback: TSAuthCallback<String, TSWebAuthnRegistrationError>,
        webAuthnSessionID: String,
        credentialsCreationOptions: TSCredentialCreationOptions
    ) {
        // Stored before the provider call because completeRegistration reads the field.
        this.webAuthnSessionId = webAuthnSessionID

        mPasskeyProvider.executeWebauthnRegistration(context, credentialsCreationOptions, object :
            TSAuthCallback<TSRegPublicKeyCredential, TSWebAuthnRegistrationError> {
            override fun success(result: TSRegPublicKeyCredential) {
                // Registration is only reported as successful after the device key has also
                // loaded; see completeRegistration.
                completeRegistration(context, result, callback)
            }

            override fun error(error: TSWebAuthnRegistrationError) {
                TSLog.e(appContext, AuthSDKModule, "Error while executing webauthn registration:" + error , error.throwable)
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(error)
                }
            }
        })
    }

    /**
     * Signs the challenge with the user's key behind a biometric prompt. Unlike most methods here,
     * both outcomes go straight to the callback on whatever thread the cryptography callback uses,
     * not through Dispatchers.Main.
     */
    fun loadBiometricKeyPair(
        context: FragmentActivity,
        userName: String,
        challenge: String,
        promptTexts: BiometricPromptTexts,
        callback: TSAuthCallback<String, TSBiometricsAuthError>
    ) {
        CryptographyManager.loadKeyPair(
            context,
            userName,
            true,
            AuthSDKModule,
            object : KeyPairFetchCallback() {
                override fun keyPairFetchSuccess(keyPair: RegularSignKeyPair) {
                    keyPair.signWithBiometrics(
                        context,
                        AuthSDKModule,
                        challenge.toByteArray(Charsets.UTF_8),
                        promptTexts,
                        object : SignResultCallback() {
                            override fun signSuccess(signature: String) {
                                TSLog.d(context, AuthSDKModule, "completeBiometricsAuthentication signSuccess")
                                callback.success(signature)
                            }

                            override fun signFailure(error: BaseCryptographyError) {
                                TSLog.e(context, AuthSDKModule, "completeBiometricsAuthentication signFailure error ---> $error")
                                var returnError: TSBiometricsAuthError
                                // Action errors, such as a cancelled or failed prompt, have their
                                // own mapping. Any other error must be a
                                // CryptographyBiometricError, or the cast throws
                                // ClassCastException inside this callback.
                                returnError = if (error is CryptographyActionError){
                                    mapActionError(error)
                                }else{
                                    mapBiometricAuthError(error as CryptographyBiometricError)
                                }

                                callback.error(returnError)
                            }
                        })
                }

                override fun keyPairFetchFailure(error: BaseCryptographyError) {
                    TSLog.e(context, AuthSDKModule, "completeBiometricsAuthentication keyPairFetchFailure error ---> $error")
                    // Same precondition: a failure that is not a CryptographyBiometricError throws
                    // at the cast instead of reaching the callback.
                    callback.error(mapBiometricAuthError(error as CryptographyBiometricError))
                }
            }
        )
    }


    /**
     * Builds the registration payload from the user agent, the stored session ID, the new
     * credential and the device key info. It is returned as Base64 text, not sent anywhere.
     */
    private fun completeRegistration(
        context: Context,
        credential: TSRegPublicKeyCredential,
        callback: TSAuthCallback<String, TSWebAuthnRegistrationError>
    ) {
        loadDeviceKeyPair(context, object : TSAuthCallback<DeviceInfo, TSDeviceInfoError> {
            override fun success(deviceInfo: DeviceInfo) {
                // System.getProperty can return null. The non-null String declaration makes this
                // line throw if "http.agent" is unset.
                val userAgent: String = System.getProperty("http.agent")
                val completeRegistrationResult = CompleteRegistrationResult(
                    userAgent,
                    webAuthnSessionId,
                    credential,
                    deviceInfo
                )
                val registrationResultString =
                    Gson().y(completeRegistrationResult).toString()
                // NO_WRAP leaves out the line breaks that DEFAULT puts in every 76 characters, so
                // the result is a single token. Every 3 input bytes become 4 characters, for
                // example 300 bytes of JSON become 400 characters.
                val completeRegistrationResultBase64Encoded = Base64.encodeToString(
                    registrationResultString.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )
                TSLog.d(appContext, AuthSDKModule, "Registration completed successfully")
                CoroutineScope(Dispatchers.Main).launch {
                    callback.success(completeRegistrationResultBase64Encoded)
                }
            }

            override fun error(error: TSDeviceInfoError) {
                TSLog.e(appContext, AuthSDKModule, "get device info error:" + error.errorMessage, error.throwable)
                CoroutineScope(Dispatchers.Main).launch {
                    // Device-key failures reach the caller as a registration InternalError that
                    // carries the device error's message and throwable, so the caller only has to
                    // handle one error type.
                    callback.error(TSWebAuthnRegistrationError.InternalError(error.errorMessage, error.throwable))
                }
            }
        })
    }

    /**
     * Same pattern as registration but without device info. The payload is the user agent, the
     * stored session ID and the assertion, Base64-encoded with NO_WRAP.
     */
    private fun completeAuthentication(credential: TSPublicKeyCredential, callback: TSAuthCallback<String, TSWebAuthnAuthenticationError>) {
        // Throws if "http.agent" is unset, for the same reason as in completeRegistration.
        val userAgent: String = System.getProperty("http.agent")
        val completeAuthenticationResult = CompleteAuthenticationResult(
            userAgent,
            webAuthnSessionId,
            credential
        )
        val authenticationResultString = GsonBuilder().c().b()
            .y(completeAuthenticationResult).toString()
        val authenticationResultBase64Encoded = Base64.encodeToString(
            authenticationResultString.toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )
        TSLog.d(appContext, AuthSDKModule, "@@@ completeAuthentication result created")
        CoroutineScope(Dispatchers.Main).launch {
            callback.success(authenticationResultBase64Encoded)
        }
    }


    fun startRegistration(
        context: Context,
        username: String,
        displayName: String?,
        callback: TSAuthCallback<String, TSWebAuthnRegistrationError>
    ) {
        // The unsupported error is posted, so the callback fires after this method has returned,
        // never inside it.
        if (!isPasskeySupported()) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.error(TSWebAuthnRegistrationError.Unsupported("WebAuthn registration is not supported on this os version."))
            }

            return
        }
        val reqParams = StartRegistrationPayload(
            clientId,
            username,
            if (displayName.isNullOrEmpty()) username else displayName
        )
        // The server URL comes from WebAuthnConfig, as set by setBaseUrl during init.
        val provider = TSStartRegistrationServerProvider(
            appContext,
            WebAuthnConfig.getServerUrl()
        )
        provider.startRegistration(reqParams, object : TSStartRegistrationServerProvider.TSAAA {
            override fun onError(error: TSNetworkResponse) {
                TSLog.d(appContext, AuthSDKModule, "@@@ error :$error")
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(mapRegistrationError(error))
                }
            }

            override fun onSuccess(
                webAuthnSessionId: String?,
                credentialsCreationOptions: TSCredentialCreationOptions?
            ) {
                // Both the session ID and the creation options must be present. Either one missing
                // gives the same "start registration failed" message, so the caller cannot tell
                // which was absent.
                if (webAuthnSessionId == null) {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.error(TSWebAuthnRegistrationError.InternalError("start registration failed"))
                    }
                    return
                }
                if (credentialsCreationOptions == null) {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.error(TSWebAuthnRegistrationError.InternalError("start registration failed"))
                    }
                    return
                }

                executeRegistration(context, callback, webAuthnSessionId, credentialsCreationOptions)
            }
        }, AuthSDKModule)
    }

    /**
     * Skips the server start call; the caller supplies the session ID and creation options already
     * fetched.
     */
    fun registerWithPasskey(
        context: Context,
        credentialsCreationOptions: TSWebAuthnRegistrationData,
        callback: TSAuthCallback<String, TSWebAuthnRegistrationError>
    ) {
        if (!isPasskeySupported()) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.error(TSWebAuthnRegistrationError.Unsupported("WebAuthn registration is not supported on this os version."))
            }

            return
        }
        executeRegistration(
            context,
            callback,
            credentialsCreationOptions.webAuthnSessionId,
            credentialsCreationOptions.credentialCreationOptions
        )
    }

fun startAuthentication(
    context: Context,
    userId: String?,
    params: Map<String, Any>?,
    callback: TSAuthCallback<String, TSWebAuthnAuthenticationError>
) {
    if (!isPasskeySupported()) {
        TSLog.w(context, AuthSDKModule, "WebAuthn authentication is not supported on this os version.")
        CoroutineScope(Dispatchers.Main).launch {
            callback.error(TSWebAuthnAuthenticationError.Unsupported("WebAuthn authentication is not supported on this os version."))
        }
        return
    }

    // A null user ID is sent as an empty string rather than left out of the payload.
    val safeUserId = userId ?: ""

    executeStartAuthentication(context, params, callback, safeUserId)
}


/**
 * This public entry point does no passkey-support check. Callers that bypass startAuthentication
 * also bypass that guard.
 */
fun executeStartAuthentication(
    context: Context,
    params: Map<String, Any>?,
    callback: TSAuthCallback<String, TSWebAuthnAuthenticationError>,
    safeUserId: String
) {
    val server = TSStartAuthenticationServerProvider(
        appContext,
        WebAuthnConfig.getServerUrl()
    )
    server.startAuthentication(
        StartAuthenticationPayload(clientId, safeUserId, params),
        object : TSStartAuthenticationServerProvider.TSAAA {
            override fun onError(error: TSNetworkResponse) {
                TSLog.e(appContext, AuthSDKModule, " Error while invoking start authentication api:$error")
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(mapAuthenticationError(error))
                }
            }

            override fun onSuccess(
                webAuthnSessionId: String?,
                credentialRequestOptions: TSCredentialRequestOptions?
            ) {
                TSLog.d(appContext, AuthSDKModule, "@@@ webAuthnSessionId: $webAuthnSessionId")
                // Both values must be present. Either one missing gives the same "start
                // authentication failed" error.
                if (webAuthnSessionId == null) {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.error(TSWebAuthnAuthenticationError.InternalError("start authentication failed"))
                    }
                    return
                }
                if (credentialRequestOptions == null) {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.error(TSWebAuthnAuthenticationError.InternalError("start authentication failed"))
                    }
                    return
                }
                executeAuthentication(context, credentialRequestOptions, webAuthnSessionId, callback)
            }
        },
        AuthSDKModule
    )
}

    fun authenticateWebAuthn(
        context: Context,
        userId: String?,
        callback: TSAuthCallback<String, TSWebAuthnAuthenticationError>
    ) {
        startAuthentication(context, userId, null, callback)
    }

    /**
     * Every path inside startAuthentication already posts to the main thread, so this wrapper and
     * mapApprovalError also run there.
     */
    fun approveWebAuthn(
        context: Context,
        userId: String?,
        params: Map<String, Any>?,
        callback: TSAuthCallback<String, TSWebAuthnApprovalError>
    ) {
        startAuthentication(
            context,
            userId,
            params,
            object : TSAuthCallback<String, TSWebAuthnAuthenticationError> {
                override fun success(result: String) {
                    callback.success(result)
                }

                override fun error(error: TSWebAuthnAuthenticationError) {
                    callback.error(mapApprovalError(error))
                }
            }
        )
    }

    /**
     * Same as approveWebAuthn but with session data the caller supplies, so there is no server
     * start call.
     */
    fun authenticatePasskey(
        context: Context,
        webAuthnAuthenticationData: TSWebAuthnAuthenticationData,
        callback: TSAuthCallback<String, TSWebAuthnApprovalError>
    ) {
        authenticateWithPasskeyData(
            context,
            webAuthnAuthenticationData,
            object : TSAuthCallback<String, TSWebAuthnAuthenticationError> {
                override fun success(result: String) {
                    callback.success(result)
                }

                override fun error(error: TSWebAuthnAuthenticationError) {
                    callback.error(mapApprovalError(error))
                }

            }
        )
    }

    /**
     * A pass-through that keeps the authentication error type, unlike authenticatePasskey, which
     * maps to approval errors.
     */
    fun authenticateWithSessionData(
        context: Context,
        webAuthnAuthenticationData: TSWebAuthnAuthenticationData,
        callback: TSAuthCallback<String, TSWebAuthnAuthenticationError>
    ) {
        authenticateWithPasskeyData(context, webAuthnAuthenticationData, callback)
    }

    fun authenticateWithPasskeyData(
        context: Context,
        webAuthnAuthenticationData: TSWebAuthnAuthenticationData,
        callback: TSAuthCallback<String, TSWebAuthnAuthenticationError>
    ) {
        if (!isPasskeySupported()) {
            TSLog.w(context, AuthSDKModule, "WebAuthn authentication is not supported on this os version.")
            CoroutineScope(Dispatchers.Main).launch {
                callback.error(TSWebAuthnAuthenticationError.Unsupported("WebAuthn authentication is not supported on this os version."))
            }
            return
        }

        executeAuthentication(
            context,
            webAuthnAuthenticationData.credentialRequestOptions,
            webAuthnAuthenticationData.webAuthnSessionId,
            callback
        )
    }

    /**
     * Each call uses a new PinCodeManager and an unowned scope, so the work is never cancelled
     * with the caller.
     */
    fun registerPinCode(
        userID: String,
        pinCode: String,
        callback: TSAuthCallback<String, Throwable>
    ) {
        TSLog.d(AuthSDKModule.context, AuthSDKModule, "Registering pin code for user: $userID")
        val pinCodeManager = PinCodeManager()
        // The scope has no dispatcher, so the launch runs on Dispatchers.Default. Any exception
        // thrown by the manager goes to this handler and reaches the caller as callback.error on
        // the main thread.
        val scope = CoroutineScope(
            CoroutineExceptionHandler { _, throwable ->
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(throwable)
                }
            }
        )

        scope.launch {
            val result = pinCodeManager.registerPinCode(userID, pinCode)
            // The success result is delivered on the main thread, the same as the error path.
            withContext(Dispatchers.Main) {
                callback.success(result)
            }
        }
    }

    /**
     * Same threading and error routing as registerPinCode. The challenge is passed through to the
     * manager unchanged.
     */
    fun authenticatePinCode(
        userID: String,
        pinCode: String,
        challenge: String,
        callback: TSAuthCallback<String, Throwable>
    ) {
        TSLog.d(AuthSDKModule.context, AuthSDKModule, "Authenticating with pin code for user: $userID")
        val pinCodeManager = PinCodeManager()
        val scope = CoroutineScope(
            CoroutineExceptionHandler { _, throwable ->
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(throwable)
                }
            }
        )

        scope.launch {
            val result = pinCodeManager.authenticatePinCode(userID, pinCode, challenge)
            withContext(Dispatchers.Main) {
                callback.success(result)
            }
        }
    }

    /**
     * Same threading and error routing as registerPinCode.
     */
    fun unregisterPinCode(userID: String, callback: TSAuthCallback<String, Throwable>) {
        TSLog.d(AuthSDKModule.context, AuthSDKModule, "Unregister pin code for user: $userID")
        val pinCodeManager = PinCodeManager()
        val scope = CoroutineScope(
            CoroutineExceptionHandler { _, throwable ->
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(throwable)
                }
            }
        )

        scope.launch {
            val result = pinCodeManager.unregisterPinCode(userID)
            withContext(Dispatchers.Main) {
                callback.success(result)
            }
        }
    }

    /**
     * Inherits the threading of loadBiometricKeyPair: the callback runs on the cryptography
     * callback's thread, not necessarily the main thread.
     */
    fun authenticateBiometrics(
        context: FragmentActivity,
        userName: String,
        challenge: String,
        promptTexts: BiometricPromptTexts,
        callback: TSAuthCallback<String, TSNativeBiometricsApprovalError>
    ) {
        loadBiometricKeyPair(
            context,
            userName,
            challenge,
            promptTexts,
            object : TSAuthCallback<String, TSBiometricsAuthError> {
                override fun success(result: String) {
                    callback.success(result)
                }

                override fun error(error: TSBiometricsAuthError) {
                    callback.error(mapNativeBiometricsError(error))
                }
            }
        )
    }

    /**
     * Creates a biometric-bound key pair for the user and returns its public key on the main
     * thread.
     */
    fun registerBiometrics(
        context: Context,
        userName: String,
        callback: TSAuthCallback<String, TSBiometricsRegistrationError>
    ) {
        // The catch only covers exceptions thrown while generateKeyPair is being called. That
        // error goes to the callback directly on the calling thread, not through Dispatchers.Main.
        try {
            CryptographyManager.generateKeyPair(
                context,
                userName,
                true,
                AuthSDKModule,
                object : KeyPairGenerateCallback() {
                    override fun keyPairGenerateSuccess(keyPair: RegularSignKeyPair) {
                        TSLog.d(
                            context,
                            AuthSDKModule,
                            "Biometrics key pair generated for user: $userName"
                        )
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.success(keyPair.publicKey)
                        }
                    }

                    override fun keyPairGenerateFailure(error: BaseCryptographyError) {
                        // This cast makes the rest of the method treat error as
                        // CryptographyBiometricError. Any other subtype throws ClassCastException
                        // here.
                        error as CryptographyBiometricError
                        TSLog.d(
                            context,
                            AuthSDKModule,
                            "completeBiometricsRegistration keyPairGenerateFailure error ---> $error"
                        )
                        val biometricError = mapBiometricRegistrationError(error)
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.error(biometricError)
                        }
                    }
                }
            )
        } catch (e: Throwable) {
            TSLog.e(context, AuthSDKModule, "Failed to register biometrics", e)
            callback.error(
                TSBiometricsRegistrationError.InternalError(
                    "Internal error occurred during biometrics registration",
                    e
                )
            )
        }
    }

    /**
     * Success only ever carries true. A missing or unloadable key comes back as an error, usually
     * an InternalError from mapBiometricAuthError, never as false.
     */
    fun isBiometricsRegistered(
        context: Context,
        userID: String,
        callback: TSAuthCallback<Boolean, TSBiometricsAuthError>
    ) {
        CryptographyManager.loadKeyPair(
            context,
            userID,
            true,
            AuthSDKModule,
            object : KeyPairFetchCallback() {
                override fun keyPairFetchSuccess(keyPair: RegularSignKeyPair) {
                    callback.success(true)
                }

                override fun keyPairFetchFailure(error: BaseCryptographyError) {
                    TSLog.e(context, AuthSDKModule, "Biometrics key not loaded for user: $userID")
                    // Throws at the cast if the failure is not a CryptographyBiometricError.
                    callback.error(mapBiometricAuthError(error as CryptographyBiometricError))
                }
            }
        )
    }

    /**
     * Signs the challenge's UTF-8 bytes with the device key, which is not the biometric key, so no
     * prompt is shown.
     */
    fun signChallenge(
        context: Context,
        challenge: String,
        callback: TSAuthCallback<String, TSDeviceInfoError>
    ) {
        // Catches the exception loadDeviceKey throws when the key cannot be loaded, and anything
        // else thrown in the coroutine, and reports it as an InternalError on the main thread.
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            CoroutineScope(Dispatchers.Main).launch {
                callback.error(
                    TSDeviceInfoError.InternalError(
                        "Internal error occurred during sign challenge",
                        e
                    )
                )
            }
        }

        // GlobalScope is tied to no lifecycle, so the signing runs to completion even if the
        // caller has gone away.
        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            val keyPair = loadDeviceKey()
            val signature = signWithKey(keyPair, challenge)

            // signWithKey reports a signing failure as null rather than throwing, so it gets its
            // own error message here.
            if (signature != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    callback.success(signature)
                }
            } else {
                TSLog.e(context, AuthSDKModule, "Failed to sign challenge")
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(TSDeviceInfoError.InternalError("Failed to sign challenge", null))
                }
            }
        }
    }

    fun registerTotp(
        context: Context,
        totpURI: String,
        securityType: TSTOTPSecurityType,
        callback: ITSRegisterTOTPCallback
    ) {
        // Runs the TOTP call on Dispatchers.IO. The callback is passed through unchanged, so it
        // arrives on whatever thread TOTPManager uses.
        GlobalScope.launch(Dispatchers.IO) {
            TOTPManager.registerTOTP(context, totpURI, securityType, callback)
        }
    }

    fun generateTotp(
        context: Context,
        uuid: String,
        deviceId: String?,
        callback: ITSTOTPGenerateTOTPCallback
    ) {
        // Same threading as registerTotp.
        GlobalScope.launch(Dispatchers.IO) {
            TOTPManager.generateTOTP(context, uuid, deviceId, callback)
        }
    }

    /**
     * The outcomes go to the callback on the cryptography callback's thread. completeRegistration
     * relies on that and posts to the main thread itself.
     */
    fun loadDeviceKeyPair(context: Context, callback: TSAuthCallback<DeviceInfo, TSDeviceInfoError>) {
        try {
            CryptographyManager.loadDeviceKey(
                context,
                AuthSDKModule,
                object : KeyPairFetchCallback() {
                    override fun keyPairFetchSuccess(keyPair: RegularSignKeyPair) {
                        // DeviceInfo is built from the public key and key ID only.
                        callback.success(DeviceInfo(keyPair.publicKey, keyPair.keyId))
                    }

                    override fun keyPairFetchFailure(error: BaseCryptographyError) {
                        TSLog.e(context, AuthSDKModule, "Failed to load device key: $error")
                        callback.error(mapDeviceInfoError(error))
                    }
                }
            )
        } catch (e: Throwable) {
            TSLog.e(context, AuthSDKModule, "Failed to load device key pair", e)
            // Only covers exceptions thrown while loadDeviceKey is being called. Failures reported
            // through the callback take the mapDeviceInfoError path instead.
            callback.error(TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", e))
        }
    }

    /**
     * Turns the callback into a suspend call. The callback must fire exactly once: a second resume
     * throws IllegalStateException, and no call at all suspends forever.
     */
    private suspend fun loadDeviceKey(): RegularSignKeyPair =
        suspendCoroutine { continuation ->
            CryptographyManager.loadDeviceKey(
                AuthSDKModule.context,
                AuthSDKModule,
                object : KeyPairFetchCallback() {
                    override fun keyPairFetchSuccess(keyPair: RegularSignKeyPair) {
                        continuation.resume(keyPair)
                    }

                    override fun keyPairFetchFailure(error: BaseCryptographyError) {
                        // Only the failure's text survives; its type and throwable are lost in the
                        // plain Exception.
                        continuation.resumeWithException(Exception(error.toString()))
                    }
                }
            )
        }

    /**
     * Signing failure resumes with null instead of an exception, so callers must check for null.
     */
    private suspend fun signWithKey(keyPair: RegularSignKeyPair, payload: String): String? =
        suspendCoroutine { continuation ->
            keyPair.sign(
                AuthSDKModule.context,
                AuthSDKModule,
                payload.toByteArray(Charsets.UTF_8),
                object : SignResultCallback() {
                    override fun signSuccess(signature: String) {
                        continuation.resume(signature)

                    }

                    override fun signFailure(error: BaseCryptographyError) {
                        continuation.resume(null)

                    }
                }
            )
        }
    /**
     * Makes sure the server URL ends with "/", then sets the URL and the API paths. For example, a
     * listed host without a slash gains "/" and then "cis/", while an unlisted URL only gains the
     * slash.
     */
    private fun setBaseUrl(serverURL: String, options: TSAuthenticationInitOptions?) {
        var serverURL1 = serverURL
        if (!serverURL1.endsWith("/")) {
            serverURL1 += "/"
        }

        // Compared after the slash is added, so a listed host matches with or without a trailing
        // slash.
        if (baseUrls.contains(serverURL1)) {
            serverURL1 = "${serverURL1}cis/"

            val ctx = WebAuthnConfig
            ctx.setServerUrl(serverURL1)

            val paths = options?.webAuthnInitOptions
            // Caller-supplied paths replace both defaults together; there is no per-path fallback.
            val newPath: TSWebAuthnApiPaths = if (options != null && paths != null) {
                normalizePaths(paths)
            } else {
                TSWebAuthnApiPaths(
                    "v1/auth/webauthn/register/start",
                    "v1/auth/webauthn/authenticate/start"
                )
            }

            ctx.setWebAuthnApiPaths(newPath)
        } else {
            // generic flow
            val ctx = WebAuthnConfig
            ctx.setServerUrl(serverURL1)

            val paths = options?.webAuthnInitOptions
            val newPath: TSWebAuthnApiPaths = if (options != null && paths != null) {
                normalizePaths(paths)
            } else {
                TSWebAuthnApiPaths(
                    "v1/auth/webauthn/register/start",
                    "v1/auth/webauthn/authenticate/start"
                )
            }
            ctx.setWebAuthnApiPaths(newPath)
        }
    }

    /**
     * The server URL always ends with "/", and normalized paths never start with one, so joining
     * them by plain concatenation gives exactly one slash.
     */
    private fun normalizePaths(paths: TSWebAuthnApiPaths): TSWebAuthnApiPaths {
        return TSWebAuthnApiPaths(
            stripLeadingSlash(paths.startRegistration),
            stripLeadingSlash(paths.startAuthentication)
        )
    }

    /**
     * Removes a single leading slash only. For example, "/v1/a" becomes "v1/a", but "//v1/a"
     * becomes "/v1/a".
     */
    private fun stripLeadingSlash(s: String): String =
        if (s.startsWith("/")) s.substring(1) else s

    /**
     * No else branch: this when expression must cover every subtype, so a new error subtype fails
     * to compile here. All biometric-availability cases become InternalError("Unsupported.") with
     * no throwable.
     */
    private fun mapDeviceInfoError(error: BaseCryptographyError): TSDeviceInfoError {
        return when (error) {
            is CryptographyError.LoadDeviceKeyFailed -> {
                TSDeviceInfoError.LoadDeviceKeyError("Couldn't load device key.")
            }
            is CryptographyError.GenerateDeviceKeyFailed -> {
                TSDeviceInfoError.GenerateDeviceKeyError("Couldn't generate device key.")
            }
            is CryptographyError.InternalFailure -> {
                TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", error.throwable)
            }
            is CryptographyBiometricError.InternalError -> {
                TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", error.throwable)
            }
            CryptographyBiometricError.BiometricErrorHWUnavailable -> {
                TSDeviceInfoError.InternalError("Unsupported.", null)
            }
            CryptographyBiometricError.BiometricErrorNoHardware -> {
                TSDeviceInfoError.InternalError("Unsupported.", null)
            }
            CryptographyBiometricError.BiometricErrorNonEnrolled -> {
                TSDeviceInfoError.InternalError("Unsupported.", null)
            }
            CryptographyBiometricError.BiometricErrorSecurityUpdateRequired -> {
                TSDeviceInfoError.InternalError("Unsupported.", null)
            }
            CryptographyBiometricError.BiometricErrorStatusUnknown -> {
                TSDeviceInfoError.InternalError("Unsupported.", null)
            }
            CryptographyBiometricError.BiometricErrorUnsupported -> {
                TSDeviceInfoError.InternalError("Unsupported.", null)
            }
            is CryptographyBiometricError.GenerateKeyFailed -> {
                TSDeviceInfoError.GenerateDeviceKeyError("Couldn't generate device key.")
            }
            is CryptographyBiometricError.LoadKeyFailed -> {
                // The only branch that keeps the source error's own message.
                TSDeviceInfoError.LoadDeviceKeyError(error.errorMessage)
            }
        }
    }

    /**
     * A one-to-one mapping. Like every mapper here without an else branch, it must list every
     * subtype, so a new authentication error has to be added before this compiles.
     */
    private fun mapApprovalError(error: TSWebAuthnAuthenticationError): TSWebAuthnApprovalError {
        return when (error) {
            is TSWebAuthnAuthenticationError.Unsupported -> {
                TSWebAuthnApprovalError.Unsupported(error.message)
            }
            is TSWebAuthnAuthenticationError.NetworkError -> {
                TSWebAuthnApprovalError.NetworkError(error.message, error.t)
            }
            is TSWebAuthnAuthenticationError.InternalError -> {
                TSWebAuthnApprovalError.InternalError(error.message, error.t)
            }
            is TSWebAuthnAuthenticationError.NoRegisteredCredentials -> {
                TSWebAuthnApprovalError.NoRegisteredCredentials(error.message)
            }
            is TSWebAuthnAuthenticationError.ClientNotFound -> {
                TSWebAuthnApprovalError.ClientNotFound(error.message)
            }
            is TSWebAuthnAuthenticationError.UserNotFound -> {
                TSWebAuthnApprovalError.UserNotFound(error.message)
            }
            is TSWebAuthnAuthenticationError.InvalidDomain -> {
                TSWebAuthnApprovalError.InvalidDomain(error.message)
            }
            is TSWebAuthnAuthenticationError.CredentialUnsupported -> {
                TSWebAuthnApprovalError.CredentialUnsupported(error.eM, error.t)
            }
            is TSWebAuthnAuthenticationError.CustomCredentialsNotSupported -> {
                TSWebAuthnApprovalError.CustomCredentialsNotSupported(error.message)
            }
            is TSWebAuthnAuthenticationError.GeneralPasskeyError -> {
                TSWebAuthnApprovalError.GeneralPasskeyError(error.message, error.t)
            }
            is TSWebAuthnAuthenticationError.InterruptedError -> {
                TSWebAuthnApprovalError.InterruptedError(error.eM, error.t)
            }
            is TSWebAuthnAuthenticationError.PasswordCredentialsNotSupported -> {
                TSWebAuthnApprovalError.PasswordCredentialsNotSupported(error.message)
            }
            is TSWebAuthnAuthenticationError.RequestCannotBeValidated -> {
                TSWebAuthnApprovalError.RequestCannotBeValidated(error.message, error.t)
            }
            is TSWebAuthnAuthenticationError.SDKNotInitialized -> {
                TSWebAuthnApprovalError.SDKNotInitialized(error.message)
            }
            is TSWebAuthnAuthenticationError.UnexpectedTypeOfCredential -> {
                TSWebAuthnApprovalError.UnexpectedTypeOfCredential(error.message)
            }
            is TSWebAuthnAuthenticationError.UserCancelled -> {
                TSWebAuthnApprovalError.UserCancelled(error.message, error.t)
            }
            is TSWebAuthnAuthenticationError.NoCredentials -> {
                TSWebAuthnApprovalError.NoCredentials(error.message, error.t)
            }
        }
    }

    /**
     * Any server API error becomes InternalError("Unknown error"), so the server's reason never
     * reaches the caller. The else branch catches response types not listed here.
     */
    private fun mapAuthenticationError(response: TSNetworkResponse): TSWebAuthnAuthenticationError {
        return when (response) {
            is TSNetworkResponse.TSNetworkError -> {
                TSWebAuthnAuthenticationError.NetworkError("Network error", response.error)
            }
            is TSNetworkResponse.ApiError -> {
                val errorBody = response.body.string()
                // The error body is read and parsed, but the mapping does not depend on it.
                try {
                    Gson().fromJson(errorBody, ApiErrorResponse::class.java)
                } catch (e: Throwable) {
                    null
                }
                TSWebAuthnAuthenticationError.InternalError("Unknown error")
            }
            is TSNetworkResponse.TSExternalNetworkError -> {
                TSWebAuthnAuthenticationError.NetworkError(response.error)
            }
            is TSNetworkResponse.UnknownError -> {
                // The wording differs from mapRegistrationError, which says "Internal error" for
                // the same case; callers that match on message text must allow for both.
                TSWebAuthnAuthenticationError.InternalError("Unknown error", response.error)
            }
            else -> {
                TSWebAuthnAuthenticationError.InternalError("Unknown error")
            }
        }
    }

    private fun mapRegistrationError(response: TSNetworkResponse): TSWebAuthnRegistrationError {
        return when (response) {
            is TSNetworkResponse.TSNetworkError -> {
                TSWebAuthnRegistrationError.NetworkError("Network error", response.error)
            }
            is TSNetworkResponse.ApiError -> {
                val errorBody = response.body.string()
                // The error body is read and parsed, but the mapping does not depend on it.
                try {
                    Gson().fromJson(errorBody, ApiErrorResponse::class.java)
                } catch (e: Throwable) {
                    null
                }
                TSWebAuthnRegistrationError.InternalError("Unknown error")
            }
            is TSNetworkResponse.TSExternalNetworkError -> {
                TSWebAuthnRegistrationError.NetworkError(response.error)
            }
            is TSNetworkResponse.UnknownError -> {
                TSWebAuthnRegistrationError.InternalError("Internal error", response.error)
            }
            else -> {
                TSWebAuthnRegistrationError.InternalError("Internal error")
            }
        }
    }

    /**
     * Key load and key generation failures both come out as InternalError, so a user with no
     * biometric key shows up as an internal error.
     */
    private fun mapBiometricAuthError(error: CryptographyBiometricError): TSBiometricsAuthError {
        return when (error) {
            is CryptographyBiometricError.BiometricErrorHWUnavailable -> {
                TSBiometricsAuthError.BiometricErrorHWUnavailable("Hardware unavailable")
            }
            is CryptographyBiometricError.BiometricErrorUnsupported -> {
                TSBiometricsAuthError.BiometricErrorUnsupported("Unsupported")
            }
            is CryptographyBiometricError.BiometricErrorNoHardware -> {
                TSBiometricsAuthError.BiometricErrorNoHardware("No suitable hardware")
            }
            is CryptographyBiometricError.InternalError -> {
                TSBiometricsAuthError.InternalError(error.errorMessage, error.throwable)
            }
            is CryptographyBiometricError.BiometricErrorNonEnrolled -> {
                TSBiometricsAuthError.BiometricErrorNonEnrolled("No biometric or device credential enrolled")
            }
            is CryptographyBiometricError.BiometricErrorSecurityUpdateRequired -> {
                TSBiometricsAuthError.BiometricErrorSecurityUpdateRequired("Security update is required")
            }
            is CryptographyBiometricError.BiometricErrorStatusUnknown -> {
                TSBiometricsAuthError.BiometricErrorStatusUnknown("Unable to determine whether the user can authenticate.")
            }
            is CryptographyBiometricError.LoadKeyFailed -> {
                TSBiometricsAuthError.InternalError(error.errorMessage, error.throwable)
            }
            is CryptographyBiometricError.GenerateKeyFailed -> {
                TSBiometricsAuthError.InternalError(error.errorMessage, error.throwable)
            }
        }
    }

    /**
     * Unset messages fall back to defaultMessage only for Other and UnKnown. Other keeps its
     * throwable and UnKnown does not. Every other case passes errorMsg through unchanged.
     */
    private fun mapActionError(error: CryptographyActionError): TSBiometricsAuthError {
        val defaultMessage = "Internal Error"
        return when (error) {
            is CryptographyActionError.Canceled -> {
                TSBiometricsAuthError.Canceled(error.errorMsg)
            }
            is CryptographyActionError.Lockout -> {
                TSBiometricsAuthError.Lockout(error.errorMsg)
            }
            is CryptographyActionError.LockoutPermanent -> {
                TSBiometricsAuthError.LockoutPermanent(error.errorMsg)
            }
            is CryptographyActionError.NegativeButton -> {
                TSBiometricsAuthError.NegativeButton(error.errorMsg)
            }
            is CryptographyActionError.NoMatch -> {
                TSBiometricsAuthError.NoMatch(error.errorMsg)
            }
            is CryptographyActionError.NoSpace -> {
                TSBiometricsAuthError.NoSpace(error.errorMsg)
            }
            is CryptographyActionError.Other -> {
                TSBiometricsAuthError.InternalError(error.errorMsg ?: defaultMessage, error.t)
            }
            is CryptographyActionError.TimeOut -> {
                TSBiometricsAuthError.TimeOut(error.errorMsg)
            }
            is CryptographyActionError.UnKnown -> {
                TSBiometricsAuthError.InternalError(error.errorMsg ?: defaultMessage)
            }
            is CryptographyActionError.UnableToProcess -> {
                TSBiometricsAuthError.UnableToProcess(error.errorMsg)
            }
            is CryptographyActionError.UserCanceled -> {
                TSBiometricsAuthError.UserCanceled(error.errorMsg)
            }
        }
    }

    /**
     * Unlike mapBiometricAuthError, GenerateKeyFailed keeps its own registration error type.
     * LoadKeyFailed still becomes InternalError.
     */
    private fun mapBiometricRegistrationError(error: CryptographyBiometricError): TSBiometricsRegistrationError {
        return when (error) {
            is CryptographyBiometricError.BiometricErrorHWUnavailable -> {
                TSBiometricsRegistrationError.BiometricErrorHWUnavailable("Hardware unavailable")
            }
            is CryptographyBiometricError.BiometricErrorUnsupported -> {
                TSBiometricsRegistrationError.BiometricErrorUnsupported("Unsupported")
            }
            is CryptographyBiometricError.BiometricErrorNoHardware -> {
                TSBiometricsRegistrationError.BiometricErrorNoHardware("No suitable hardware")
            }
            is CryptographyBiometricError.InternalError -> {
                TSBiometricsRegistrationError.InternalError(error.errorMessage, error.throwable)
            }
            is CryptographyBiometricError.BiometricErrorNonEnrolled -> {
                TSBiometricsRegistrationError.BiometricErrorNonEnrolled("No biometric or device credential enrolled")
            }
            is CryptographyBiometricError.BiometricErrorSecurityUpdateRequired -> {
                TSBiometricsRegistrationError.BiometricErrorSecurityUpdateRequired("Security update is required")
            }
            is CryptographyBiometricError.BiometricErrorStatusUnknown -> {
                TSBiometricsRegistrationError.BiometricErrorStatusUnknown("Unable to determine whether the user can authenticate.")
            }
            is CryptographyBiometricError.GenerateKeyFailed -> {
                TSBiometricsRegistrationError.GenerateKeyFailed(error.errorMessage, error.throwable)
            }
            is CryptographyBiometricError.LoadKeyFailed -> {
                TSBiometricsRegistrationError.InternalError(error.errorMessage, error.throwable)
            }
        }
    }

    /**
     * Maps SDK biometric authentication errors to biometric approval errors.
     *
     * @param error The original error from the SDK.
     * @return The mapped [TSNativeBiometricsApprovalError].
     */
    private fun mapNativeBiometricsError(error: TSBiometricsAuthError): TSNativeBiometricsApprovalError {
        return when (error) {
            is TSBiometricsAuthError.BiometricErrorHWUnavailable -> {
                TSNativeBiometricsApprovalError.BiometricErrorHWUnavailable(error.errorMessage)
            }
            is TSBiometricsAuthError.BiometricErrorNoHardware -> {
                TSNativeBiometricsApprovalError.BiometricErrorNoHardware(error.errorMessage)
            }
            is TSBiometricsAuthError.BiometricErrorNonEnrolled -> {
                TSNativeBiometricsApprovalError.BiometricErrorNonEnrolled(error.errorMessage)
            }
            is TSBiometricsAuthError.BiometricErrorSecurityUpdateRequired -> {
                TSNativeBiometricsApprovalError.BiometricErrorSecurityUpdateRequired(error.errorMessage)
            }
            is TSBiometricsAuthError.BiometricErrorStatusUnknown -> {
                TSNativeBiometricsApprovalError.BiometricErrorStatusUnknown(error.errorMessage)
            }
            is TSBiometricsAuthError.BiometricErrorUnsupported -> {
                TSNativeBiometricsApprovalError.BiometricErrorUnsupported(error.errorMessage)
            }
            is TSBiometricsAuthError.Canceled -> {
                TSNativeBiometricsApprovalError.Canceled(error.errorMsg)
            }
            is TSBiometricsAuthError.InternalError -> {
                // Only the message is kept; any throwable on the source error is dropped.
                TSNativeBiometricsApprovalError.InternalError(error.message)
            }
            is TSBiometricsAuthError.Lockout -> {
                TSNativeBiometricsApprovalError.Lockout(error.errorMsg)
            }
            is TSBiometricsAuthError.LockoutPermanent -> {
                TSNativeBiometricsApprovalError.LockoutPermanent(error.errorMsg)
            }
            is TSBiometricsAuthError.NegativeButton -> {
                TSNativeBiometricsApprovalError.NegativeButton(error.errorMsg)
            }
            is TSBiometricsAuthError.NoMatch -> {
                TSNativeBiometricsApprovalError.NoMatch(error.errorMsg)
            }
            is TSBiometricsAuthError.NoSpace -> {
                TSNativeBiometricsApprovalError.NoSpace(error.errorMsg)
            }
            is TSBiometricsAuthError.Other -> {
                TSNativeBiometricsApprovalError.Other(error.errorMsg, error.t)
            }
            is TSBiometricsAuthError.TimeOut -> {
                TSNativeBiometricsApprovalError.TimeOut(error.errorMsg)
            }
            is TSBiometricsAuthError.UnKnown -> {
                TSNativeBiometricsApprovalError.UnKnown(error.errorMsg)
            }
            is TSBiometricsAuthError.UnableToProcess -> {
                TSNativeBiometricsApprovalError.UnableToProcess(error.errorMsg)
            }
            is TSBiometricsAuthError.UserCanceled -> {
                TSNativeBiometricsApprovalError.UserCanceled(error.errorMsg)
            }
            is TSBiometricsAuthError.NOT_REGISTERED -> {
                TSNativeBiometricsApprovalError.NotRegistered(error.message)
            }
            is TSBiometricsAuthError.SDKNotInitialized -> {
                TSNativeBiometricsApprovalError.SDKNotInitialized(error.message)
            }
            is TSBiometricsAuthError.NetworkError -> {
                TSNativeBiometricsApprovalError.NetworkError(error.message, error.t)
            }
        }
    }

    /**
     * Fetches the status of device biometrics.
     *
     * @param context The application context.
     * @return The status of the device's biometric capabilities.
     */
    fun getBiometricsStatus(context: Context): TSNativeBiometricsStatus {
        // Runs synchronously with no callback. The else branch maps any result type other than
        // Success or Failure to StatusUnknown.
        return when (val supportResult = TSBiometricSupportChecker.isSupport(context)) {
            is TSBiometricSupportChecker.TSBiometricSupportResult.Success -> {
                TSNativeBiometricsStatus.CanAuthenticate
            }
            is TSBiometricSupportChecker.TSBiometricSupportResult.Failure -> {
                // Has no else branch, so every TSBiometricError value has to be listed here.
                when (supportResult.error) {
                    TSBiometricError.BIOMETRIC_ERROR_NO_HARDWARE ->
                        TSNativeBiometricsStatus.NoHarddware
                    TSBiometricError.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                        TSNativeBiometricsStatus.HardwareNotAvailable
                    TSBiometricError.BIOMETRIC_ERROR_NONE_ENROLLED ->
                        TSNativeBiometricsStatus.NonEnrolled
                    TSBiometricError.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED ->
                        TSNativeBiometricsStatus.SecurityUpdateRequired
                    TSBiometricError.BIOMETRIC_ERROR_UNSUPPORTED ->
                        TSNativeBiometricsStatus.Unsupported
                    TSBiometricError.BIOMETRIC_STATUS_UNKNOWN ->
                        TSNativeBiometricsStatus.StatusUnknown
                }
            }
            else -> {
                TSNativeBiometricsStatus.StatusUnknown
            }
        }
    }

    companion object
}
