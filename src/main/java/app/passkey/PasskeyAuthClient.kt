/*
 * Wraps device-side authentication for an app: passkey registration and sign-in, PIN codes,
 * biometric and device key pairs, challenge signing and TOTP. Each callback from the crypto,
 * networking and passkey layers becomes a TSAuthCallback result, mostly posted through coroutines
 * on the main dispatcher. A passkey flow goes from a server start call, to the ceremony in
 * CredentialManagerPasskeyProvider, to a completion step that packs user agent, session ID and
 * credential into Base64 JSON. Shared state lives in WebAuthnConfig, the webAuthnSessionId field,
 * WebAuthnState.registrationSessionID and WebAuthnAuthCache. The constructor must run first
 * because it sets AuthSDKModule.context, and the map functions translate lower-level errors into
 * the public error types.
 */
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
import com.ts.coresdk.crypto.api.KeyPairFetchCallback
import com.ts.coresdk.crypto.api.KeyPairGenerateCallback
import com.ts.coresdk.crypto.api.SignResultCallback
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
import com.obridex.authentication.biometrics.TSBiometricsAuthResult
import com.obridex.authentication.biometrics.TSNativeBiometricsApprovalResult
import com.obridex.authentication.pincode.PinCodeAuthenticationInput
import com.obridex.authentication.pincode.PinCodeUnregistrationInput
import com.obridex.authentication.pincode.TSPinCodeAuthenticationError
import com.obridex.authentication.pincode.TSPinCodeAuthenticationResult
import com.obridex.authentication.pincode.TSPinCodeUnregistrationError
import com.obridex.authentication.pincode.TSPinCodeUnregistrationResult
import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import pincode.PinCodeAuthenticator
import com.obridex.authentication.crpto.totp.TSTOTPError
import com.ts.coresdk.TSSharedPreferencesSDK
import com.ts.coresdk.crypto.api.ICryptographyBiometricSignCallback
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairSignBiometricPromptTexts
import android.os.Build
import com.obridex.authentication.TSSignError
import com.obridex.authentication.TSSignResult
import com.obridex.authentication.biometrics.TSBiometricsRegistrationResult
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationError
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationResult
import com.obridex.authentication.pincode.TSPinCodeRegistrationError
import com.obridex.authentication.pincode.TSPinCodeRegistrationResult
import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.RegistrationResult
import com.obridex.authentication.TSWebAuthnApprovalResult
import app.signing.RegularSignKeyPair as TSRegularKeyPair


/**
 * Builds a client bound to one client ID and one server. The constructor also writes into
 * WebAuthnConfig and AuthSDKModule, which are shared objects, so a second instance overwrites the
 * relying party, server URL and API paths set by the first. relyingPartyId may be null, and
 * options may be null to take the default start paths.
 */
class PasskeyAuthClient(context: Context, clientID: String, baseUrl: String, relyingPartyId: String?, options: TSAuthenticationInitOptions?) {

    private val clientId: String = clientID
    /**
     * Keeps the application context rather than the one passed in, so a long-lived client does not
     * hold an activity. The passkey provider and the server providers are built from it.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Seven known base addresses. setBaseUrl compares the slash-terminated server URL against this
     * list and appends the cis/ segment on a match; any other URL is used after slash
     * normalization only.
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

    /**
     * Assigned once in init to a CredentialManagerPasskeyProvider. isPasskeySupported,
     * executeAuthentication and executeRegistration all go through it.
     */
    private lateinit var mPasskeyProvider: PasskeyProvider
    /**
     * Session ID of the ceremony in flight. executeAuthentication and executeRegistration write
     * it, and the completion methods read it later from inside provider callbacks rather than from
     * a captured value. Run one passkey ceremony per client at a time, or a later start replaces
     * the ID that an earlier completion will send.
     */
    private var webAuthnSessionId: String = ""

    /**
     * Order matters here: AuthSDKModule.context must be set before anything logs or loads keys
     * through the module, and the relying party is stored first and normalized afterwards.
     */
    init {
        AuthSDKModule.context = context.applicationContext
        WebAuthnConfig.relyingPartyId = relyingPartyId
        // The client ID is also stored as the auth domain in WebAuthnConfig.
        WebAuthnConfig.authDomain = clientID
        mPasskeyProvider = CredentialManagerPasskeyProvider(appContext)

        // An empty relying party ID is stored as null, so "" and null look the same to later
        // readers of WebAuthnConfig.relyingPartyId. A non-empty value is kept exactly as passed.
        val rpId = WebAuthnConfig.relyingPartyId
        if (rpId != null && rpId.isEmpty()) {
            WebAuthnConfig.relyingPartyId = null
        }
        // Runs last and sets WebAuthnConfig.serverUrl and webAuthnApiPaths. startRegistration and
        // executeStartAuthentication read these values each time they build a server provider.
        setBaseUrl(baseUrl, options)
    }

    /**
     * Checked by startRegistration, registerWithPasskey, startAuthentication and
     * authenticateWithPasskeyData before any server call or ceremony. The answer comes from the
     * provider alone.
     */
    fun isPasskeySupported() : Boolean {
        return mPasskeyProvider.isWebAuthnSupported
    }


    /**
     * Runs the platform passkey assertion with options already obtained from a start call, then
     * hands the credential to completeAuthentication. Provider errors are passed on unchanged but
     * posted to the main dispatcher. It makes no support check itself; the callers shown here
     * check first.
     */
    fun executeAuthentication(
        context: Context,
        credentialRequestOptions: TSCredentialRequestOptions,
        webAuthnSessionId: String,
        callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>
    ) {
        // Stored before the ceremony starts, because completeAuthentication reads the field and
        // not this parameter.
        this.webAuthnSessionId = webAuthnSessionId
        mPasskeyProvider.executeWebauthnAuthentication(context, credentialRequestOptions, object :
            TSAuthCallback<TSPublicKeyCredential, TSWebAuthnAuthenticationError> {
            override fun success(result: TSPublicKeyCredential?) {
                // The credential is force-unwrapped, so the provider must report success only with
                // a non-null credential.
                completeAuthentication(result!!, callback)
            }

            override fun error(error: TSWebAuthnAuthenticationError) {
                // Posting to Dispatchers.Main puts error delivery on the main thread, the same
                // thread completeAuthentication uses for success.
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(error)
                }
            }

        })
    }

    /**
     * Registration counterpart of executeAuthentication. It records the session ID, runs platform
     * credential creation, and on success continues to completeRegistration, which still needs the
     * device key before it can answer. Provider errors are logged with their throwable and
     * delivered unchanged on the main dispatcher.
     */
    fun executeRegistration(
        context: Context,
        callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>,
        webAuthnSessionID: String,
        credentialsCreationOptions: TSCredentialCreationOptions
    ) {
        this.webAuthnSessionId = webAuthnSessionID

        mPasskeyProvider.executeWebauthnRegistration(context, credentialsCreationOptions, object :
            TSAuthCallback<TSRegPublicKeyCredential, TSWebAuthnRegistrationError> {
            // Force-unwraps the created credential, just as the authentication path does, and
            // passes the context on so the device key can be loaded.
            override fun success(result: TSRegPublicKeyCredential?) {
                completeRegistration(context, result!!, callback)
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
     * Loads the stored key pair for userName and, through KeyPairFetchCallback2, signs challenge
     * behind a biometric prompt shown over the given activity. Each outcome KeyPairFetchCallback2
     * handles, a missing key included, reaches callback on the main dispatcher.
     */
    fun loadBiometricKeyPair(
        context: FragmentActivity,
        userName: String,
        challenge: String,
        promptTexts: BiometricPromptTexts,
        callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>
    ) {
        CryptographyManager.loadKeyPair(
            context,
            userName,
            true,
            AuthSDKModule,
            KeyPairFetchCallback2(context, challenge, callback, this, promptTexts)
        )
    }


    /**
     * Second half of registration: the device key pair is loaded first, and its ID, public key and
     * type are sent with the credential. The caller receives opaque Base64 text holding JSON of
     * user agent, session ID, credential and device info.
     */
    private fun completeRegistration(
        context: Context,
        credential: TSRegPublicKeyCredential,
        callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>
    ) {
        loadDeviceKeyPair(context, object : TSAuthCallback<DeviceInfo, TSDeviceInfoError> {
            override fun success(deviceInfo: DeviceInfo?) {
                // The JVM http.agent system property supplies the user agent string placed in the
                // payload.
                val userAgent: String = System.getProperty("http.agent")
                val completeRegistrationResult = CompleteRegistrationResult(
                    userAgent,
                    webAuthnSessionId,
                    credential,
                    deviceInfo!!
                )
                val registrationResultString =
                    Gson().toJsonTree(completeRegistrationResult).toString()
                // NO_WRAP gives one unbroken Base64 line. Without it, Android's encoder breaks
                // lines every 76 characters and adds a trailing newline.
                val completeRegistrationResultBase64Encoded = Base64.encodeToString(
                    registrationResultString.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )
                TSLog.d(appContext, AuthSDKModule, "Registration completed successfully")
                CoroutineScope(Dispatchers.Main).launch {
                    callback.success(RegistrationResult(completeRegistrationResultBase64Encoded))
                }
            }

            // A device key failure fails the whole registration. Its message and throwable are
            // carried into TSWebAuthnRegistrationError.InternalError, so by type the caller cannot
            // tell it from other internal errors.
            override fun error(error: TSDeviceInfoError) {
                TSLog.e(appContext, AuthSDKModule, "get device info error:" + error.errorMessage, error.throwable)
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(TSWebAuthnRegistrationError.InternalError(error.errorMessage, error.throwable))
                }
            }
        })
    }

    /**
     * Builds the assertion result without any key. User agent, the stored webAuthnSessionId and
     * the credential become JSON, then Base64, then an AuthenticationResult posted to the main
     * dispatcher.
     */
    private fun completeAuthentication(credential: TSPublicKeyCredential, callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>) {
        val userAgent: String = System.getProperty("http.agent")
        val completeAuthenticationResult = CompleteAuthenticationResult(
            userAgent,
            webAuthnSessionId,
            credential
        )
        // HTML escaping is off here, so characters such as '=' or '&' in credential fields appear
        // literally in the JSON instead of as Unicode escapes. The Base64 text therefore differs
        // from what plain Gson() would give for the same data.
        val authenticationResultString = GsonBuilder().disableHtmlEscaping().create()
            .toJsonTree(completeAuthenticationResult).toString()
        val authenticationResultBase64Encoded = Base64.encodeToString(
            authenticationResultString.toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )
        TSLog.d(appContext, AuthSDKModule, "@@@ completeAuthentication result created")
        CoroutineScope(Dispatchers.Main).launch {
            callback.success(AuthenticationResult(authenticationResultBase64Encoded))
        }
    }


    /**
     * Full registration from scratch: checks support, asks the server for a session ID and
     * creation options for username, then runs the ceremony and the completion. Every early exit
     * reports through callback on the main dispatcher, and the method returns nothing.
     */
    fun startRegistration(
        context: Context,
        username: String,
        displayName: String?,
        callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>
    ) {
        if (!isPasskeySupported()) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.error(TSWebAuthnRegistrationError.Unsupported("WebAuthn registration is not supported on this os version."))
            }

            return
        }
        // The display name falls back to the user name when null or empty. Example: username
        // "user-1" with displayName "" sends "user-1" in both fields, while a non-empty display
        // name is kept.
        val reqParams = StartRegistrationPayload(
            clientId,
            username,
            if (displayName.isNullOrEmpty()) username else displayName
        )
        // Built on each call from WebAuthnConfig.serverUrl, so a URL changed by constructing
        // another client applies to the next start.
        val provider = TSStartRegistrationServerProvider(
            appContext,
            WebAuthnConfig.serverUrl
        )
        provider.startRegistration(reqParams, object : TSStartRegistrationServerProvider.TSAAA {
            override fun onError(error: TSNetworkResponse<*>) {
                TSLog.d(appContext, AuthSDKModule, "@@@ error :$error")
                CoroutineScope(Dispatchers.Main).launch {
                    // Network responses are translated by mapRegistrationError: transport failures
                    // stay NetworkError, and API or unknown replies become InternalError.
                    callback.error(mapRegistrationError(error))
                }
            }

            override fun onSuccess(
                webAuthnSessionId: String?,
                credentialsCreationOptions: TSCredentialCreationOptions?
            ) {
                // Both values are needed for the ceremony. A null in either one fails with the
                // same InternalError message, so the caller cannot tell the two cases apart.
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

                // Runs on whatever thread the server provider calls back on; executeRegistration
                // starts the platform ceremony from there.
                executeRegistration(context, callback, webAuthnSessionId, credentialsCreationOptions)
            }
        }, AuthSDKModule)
    }

    /**
     * Skips the server start call. The caller supplies a session ID and creation options obtained
     * beforehand, and only the support check, the ceremony and the completion run here.
     */
    fun registerWithPasskey(
        context: Context,
        credentialsCreationOptions: TSWebAuthnRegistrationData,
        callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>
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

/**
 * Shared entry point for authenticateWebAuthn and approveWebAuthn. It checks support, logs a
 * warning when support is missing, then runs the server start call through
 * executeStartAuthentication. params is put into the server payload as given and may be null.
 */
fun startAuthentication(
    context: Context,
    userId: String?,
    params: Map<String, String>?,
    callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>
) {
    if (!isPasskeySupported()) {
        TSLog.w(context, AuthSDKModule, "WebAuthn authentication is not supported on this os version.")
        CoroutineScope(Dispatchers.Main).launch {
            callback.error(TSWebAuthnAuthenticationError.Unsupported("WebAuthn authentication is not supported on this os version."))
        }
        return
    }

    // A missing user ID becomes an empty string, so StartAuthenticationPayload always receives a
    // non-null value, and null and "" reach the server the same way.
    val safeUserId = userId ?: ""

    executeStartAuthentication(context, params, callback, safeUserId)
}


/**
 * Asks the server for a session ID and request options, then runs the passkey assertion with them.
 * Unlike startAuthentication it makes no support check, so a direct call skips that check.
 */
fun executeStartAuthentication(
    context: Context,
    params: Map<String, String>?,
    callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>,
    safeUserId: String
) {
    val server = TSStartAuthenticationServerProvider(
        appContext,
        WebAuthnConfig.serverUrl
    )
    server.startAuthentication(
        StartAuthenticationPayload(clientId, safeUserId, params),
        object : TSStartAuthenticationServerProvider.TSAAA {
            // Network responses go through mapAuthenticationError, which keeps transport failures
            // as NetworkError and turns API or unknown replies into InternalError.
            override fun onError(error: TSNetworkResponse<*>) {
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
                // A reply missing either the session ID or the options is reported as
                // InternalError with one shared message, before any ceremony starts.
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
                // The session ID from this reply is what executeAuthentication stores in the
                // webAuthnSessionId field.
                executeAuthentication(context, credentialRequestOptions, webAuthnSessionId, callback)
            }
        },
        AuthSDKModule
    )
}

    /**
     * Plain sign-in without extra server parameters; params is always null on this path.
     */
    fun authenticateWebAuthn(
        context: Context,
        userId: String?,
        callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>
    ) {
        startAuthentication(context, userId, null, callback)
    }

    /**
     * Same flow as authenticateWebAuthn, but with caller-supplied params, and with result and
     * error types converted to the approval variants. Every inner path already posts to the main
     * dispatcher, so this wrapper calls through without posting again.
     */
    fun approveWebAuthn(
        context: Context,
        userId: String?,
        params: Map<String, String>?,
        callback: TSAuthCallback<TSWebAuthnApprovalResult, TSWebAuthnApprovalError>
    ) {
        startAuthentication(
            context,
            userId,
            params,
            object : TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError> {
                override fun success(result: AuthenticationResult?) {
                    // The approval result carries the same Base64 string that
                    // AuthenticationResult.result() returns; no data is added.
                    callback.success(TSWebAuthnApprovalResult(result!!.result()))
                }

                override fun error(error: TSWebAuthnAuthenticationError) {
                    callback.error(mapApprovalError(error))
                }
            }
        )
    }

    /**
     * Approval variant of authenticateWithPasskeyData. It uses session data from an earlier start
     * and converts result and error types the way approveWebAuthn does.
     */
    fun authenticatePasskey(
        context: Context,
        webAuthnAuthenticationData: TSWebAuthnAuthenticationData,
        callback: TSAuthCallback<TSWebAuthnApprovalResult, TSWebAuthnApprovalError>
    ) {
        authenticateWithPasskeyData(
            context,
            webAuthnAuthenticationData,
            object : TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError> {
                override fun success(result: AuthenticationResult?) {
                    callback.success(TSWebAuthnApprovalResult(result!!.result()))
                }

                override fun error(error: TSWebAuthnAuthenticationError) {
                    callback.error(mapApprovalError(error))
                }

            }
        )
    }

    /**
     * Alias that forwards to authenticateWithPasskeyData with the same callback type.
     */
    fun authenticateWithSessionData(
        context: Context,
        webAuthnAuthenticationData: TSWebAuthnAuthenticationData,
        callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>
    ) {
        authenticateWithPasskeyData(context, webAuthnAuthenticationData, callback)
    }

    /**
     * Runs only the assertion and the completion with a session ID and request options the caller
     * already holds. It first makes the same support check, with the same warning, as
     * startAuthentication.
     */
    fun authenticateWithPasskeyData(
        context: Context,
        webAuthnAuthenticationData: TSWebAuthnAuthenticationData,
        callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>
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
     * Registers a PIN for userID through a new PinCodeManager inside a new coroutine scope. The
     * manager's result goes to callback.success on the main dispatcher. An exception thrown from
     * the manager reaches the handler, which posts InternalError with that throwable instead.
     */
    fun registerPinCode(
        userID: String,
        pinCode: String,
        callback: TSAuthCallback<TSPinCodeRegistrationResult, TSPinCodeRegistrationError>
    ) {
        TSLog.d(AuthSDKModule.context, AuthSDKModule, "Registering pin code for user: $userID")
        val pinCodeManager = PinCodeManager()
        // The scope has no dispatcher, so launch runs on Dispatchers.Default. The exception
        // handler is the only error path, since nothing inside the coroutine catches.
        val scope = CoroutineScope(
            CoroutineExceptionHandler { _, throwable ->
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(TSPinCodeRegistrationError.InternalError("Operation failed", throwable))
                }
            }
        )

        scope.launch {
            val result = pinCodeManager.registerPinCode(userID, pinCode)
            withContext(Dispatchers.Main) {
                callback.success(result)
            }
        }
    }

    /**
     * Same structure as registerPinCode, with challenge passed through to the manager; a thrown
     * exception becomes TSPinCodeAuthenticationError.InternalError.
     */
    fun authenticatePinCode(
        userID: String,
        pinCode: String,
        challenge: String,
        callback: TSAuthCallback<TSPinCodeAuthenticationResult, TSPinCodeAuthenticationError>
    ) {
        TSLog.d(AuthSDKModule.context, AuthSDKModule, "Authenticating with pin code for user: $userID")
        val pinCodeManager = PinCodeManager()
        val scope = CoroutineScope(
            CoroutineExceptionHandler { _, throwable ->
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(TSPinCodeAuthenticationError.InternalError("Operation failed", throwable))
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
     * Same structure as registerPinCode for removal. A thrown exception becomes
     * TSPinCodeUnregistrationError.InternalError; otherwise the manager's result is delivered as
     * success.
     */
    fun unregisterPinCode(userID: String, callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>) {
        TSLog.d(AuthSDKModule.context, AuthSDKModule, "Unregister pin code for user: $userID")
        val pinCodeManager = PinCodeManager()
        val scope = CoroutineScope(
            CoroutineExceptionHandler { _, throwable ->
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(TSPinCodeUnregistrationError.InternalError("Operation failed", throwable))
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
     * Biometric approval over the same load-and-sign path as loadBiometricKeyPair.
     * BiometricsCallbackBridge turns the TSBiometricsAuthResult into a key ID and signature pair,
     * and turns each TSBiometricsAuthError into its native approval counterpart.
     */
    fun authenticateBiometrics(
        context: FragmentActivity,
        userName: String,
        challenge: String,
        promptTexts: BiometricPromptTexts,
        callback: TSAuthCallback<TSNativeBiometricsApprovalResult, TSNativeBiometricsApprovalError>
    ) {
        loadBiometricKeyPair(
            context,
            userName,
            challenge,
            promptTexts,
            BiometricsCallbackBridge(callback, this)
        )
    }

    /**
     * Creates a key pair for userName and reports its key ID, public key data and key type. The
     * fourth result field is always null here.
     */
    fun registerBiometrics(
        context: Context,
        userName: String,
        callback: TSAuthCallback<TSBiometricsRegistrationResult, TSBiometricsRegistrationError>
    ) {
        try {
            // A throw from this call before any callback fires lands in the catch below. Failures
            // reported through keyPairGenerateFailure go through mapBiometricRegistrationError
            // instead.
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
                            callback.success(TSBiometricsRegistrationResult(keyPair.keyId, keyPair.publicKeyData, keyPair.keyType, null))
                        }
                    }

                    override fun keyPairGenerateFailure(error: BaseCryptographyError) {
                        // The failure is cast to CryptographyBiometricError before mapping,
                        // because mapBiometricRegistrationError accepts only that type.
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
            // This path calls callback.error directly on the calling thread, not through
            // Dispatchers.Main as the generate callbacks do.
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
     * Deletes the user's biometric key pair, if one is found; the outcome reaches the callback on
     * the main thread (see KeyPairFetchCallback in this package).
     */
    fun loadKeyPairForUser(
        context: Context,
        userID: String,
        callback: TSAuthCallback<TSBiometricsUnregistrationResult, TSBiometricsUnregistrationError>
    ) {
        // Fully qualified because the imported crypto-API KeyPairFetchCallback has the same simple
        // name. This one is the app.passkey class, and it receives the user ID, this client and
        // the callback.
        CryptographyManager.loadKeyPair(context, userID, true, AuthSDKModule, app.passkey.KeyPairFetchCallback(context, userID, this, callback))
    }

    /**
     * Answers true when the key pair loads. A failed load is reported as a mapped
     * TSBiometricsAuthError, and success(false) is never called. Neither branch is posted to the
     * main dispatcher.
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
                    callback.error(mapBiometricAuthError(error as CryptographyBiometricError))
                }
            }
        )
    }

    /**
     * Signs challenge with the device key on the IO dispatcher; loadDeviceKey suspends until the
     * key is fetched, and signWithKey until signing ends. A key that cannot be loaded throws into
     * exceptionHandler. A signing failure returns null and takes the else branch.
     */
    fun signChallenge(
        context: Context,
        challenge: String,
        callback: TSAuthCallback<TSSignResult, TSSignError>
    ) {
        // Receives exceptions from the coroutine, including the one loadDeviceKey resumes with,
        // and reports them as SignFailed with the cause attached.
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            CoroutineScope(Dispatchers.Main).launch {
                callback.error(
                    TSSignError.SignFailed(
                        "Internal error occurred during sign challenge",
                        e
                    )
                )
            }
        }

        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            val keyPair = loadDeviceKey()
            val signature = signWithKey(keyPair, challenge)

            // A null signature means signWithKey received signFailure. Its error details are not
            // passed on, so the caller gets SignFailed with a null cause.
            if (signature != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    callback.success(TSSignResult(signature))
                }
            } else {
                TSLog.e(context, AuthSDKModule, "Failed to sign challenge")
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(TSSignError.SignFailed("Failed to sign challenge", null))
                }
            }
        }
    }

    /**
     * Moves TOTP registration off the calling thread onto the IO dispatcher. Results reach
     * callback from TOTPManager, which decides their thread.
     */
    fun registerTotp(
        context: Context,
        totpURI: String,
        securityType: TSTOTPSecurityType,
        callback: ITSRegisterTOTPCallback
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            TOTPManager.registerTOTP(context, totpURI, securityType, callback)
        }
    }

    /**
     * Generates a TOTP code on the IO dispatcher. deviceId may be null and, like callback, is
     * passed to TOTPManager unchanged.
     */
    fun generateTotp(
        context: Context,
        uuid: String,
        deviceId: String?,
        callback: ITSTOTPGenerateTOTPCallback
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            TOTPManager.generateTOTP(context, uuid, deviceId, callback)
        }
    }

    /**
     * Fetches the device key pair and reports its key ID, public key data and key type as
     * DeviceInfo. Neither callback branch is posted to the main dispatcher, so
     * completeRegistration, the caller shown here, does its own posting.
     */
    fun loadDeviceKeyPair(context: Context, callback: TSAuthCallback<DeviceInfo, TSDeviceInfoError>) {
        try {
            CryptographyManager.loadDeviceKey(
                context,
                AuthSDKModule,
                object : KeyPairFetchCallback() {
                    override fun keyPairFetchSuccess(keyPair: RegularSignKeyPair) {
                        callback.success(DeviceInfo(keyPair.keyId, keyPair.publicKeyData, keyPair.keyType))
                    }

                    override fun keyPairFetchFailure(error: BaseCryptographyError) {
                        TSLog.e(context, AuthSDKModule, "Failed to load device key: $error")
                        // Lower-level failures are translated by mapDeviceInfoError into load,
                        // generate or internal device errors.
                        callback.error(mapDeviceInfoError(error))
                    }
                }
            )
        } catch (e: Throwable) {
            // Covers throws from loadDeviceKey itself. The error is reported directly on the
            // calling thread with the throwable attached.
            TSLog.e(context, AuthSDKModule, "Failed to load device key pair", e)
            callback.error(TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", e))
        }
    }

    /**
     * Suspending wrapper around CryptographyManager.loadDeviceKey. Success resumes with the key
     * pair. Failure resumes with an Exception holding the error's toString(), so the caller sees a
     * thrown exception. It reads AuthSDKModule.context, which init sets.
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
                        continuation.resumeWithException(Exception(error.toString()))
                    }
                }
            )
        }

    /**
     * Signs the UTF-8 bytes of payload. signSuccess resumes with the signature string; signFailure
     * resumes with null, so a reported signing failure becomes null rather than an exception.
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
     * Normalizes the server URL and stores it, with the WebAuthn start paths, in WebAuthnConfig. A
     * URL without a trailing slash gets one first, so a listed address typed without its slash
     * still matches baseUrls.
     */
    private fun setBaseUrl(serverURL: String, options: TSAuthenticationInitOptions?) {
        var serverURL1 = serverURL
        if (!serverURL1.endsWith("/")) {
            serverURL1 += "/"
        }

        // Known addresses get cis/ appended after the slash, while an unlisted URL keeps just the
        // slash. Apart from that, both branches choose the paths the same way.
        if (baseUrls.contains(serverURL1)) {
            serverURL1 = "${serverURL1}cis/"

            val ctx = WebAuthnConfig
            ctx.serverUrl = serverURL1

            // Caller paths replace both defaults together, each with a leading slash stripped.
            // With no options or no webAuthnInitOptions, the two v1 defaults are used. Example: a
            // custom startRegistration of /reg/start is stored as reg/start, so serverUrl plus
            // path joins with a single slash.
            val paths = options?.webAuthnInitOptions
            val newPath: TSWebAuthnApiPaths = if (options != null && paths != null) {
                normalizePaths(paths)
            } else {
                TSWebAuthnApiPaths(
                    "v1/auth/webauthn/register/start",
                    "v1/auth/webauthn/authenticate/start"
                )
            }

            ctx.webAuthnApiPaths = newPath
        } else {
            // generic flow
            val ctx = WebAuthnConfig
            ctx.serverUrl = serverURL1

            val paths = options?.webAuthnInitOptions
            val newPath: TSWebAuthnApiPaths = if (options != null && paths != null) {
                normalizePaths(paths)
            } else {
                TSWebAuthnApiPaths(
                    "v1/auth/webauthn/register/start",
                    "v1/auth/webauthn/authenticate/start"
                )
            }
            ctx.webAuthnApiPaths = newPath
        }
    }

    /**
     * Applies stripLeadingSlash to both paths so they can be appended to a serverUrl that already
     * ends in '/'.
     */
    private fun normalizePaths(paths: TSWebAuthnApiPaths): TSWebAuthnApiPaths {
        return TSWebAuthnApiPaths(
            stripLeadingSlash(paths.startRegistration),
            stripLeadingSlash(paths.startAuthentication)
        )
    }

    /**
     * Removes at most one slash: "/a" becomes "a", "//a" becomes "/a", and "a" is unchanged.
     */
    private fun stripLeadingSlash(s: String): String =
        if (s.startsWith("/")) s.substring(1) else s

    /**
     * Turns a crypto error from a device key load into a TSDeviceInfoError. Load failures become
     * LoadDeviceKeyError, generate failures become GenerateDeviceKeyError, and internal failures
     * become InternalError with their throwable. The when has no else branch, so it compiles only
     * while every subtype of BaseCryptographyError is listed.
     */
    internal fun mapDeviceInfoError(error: BaseCryptographyError): TSDeviceInfoError {
        return when (error) {
            is CryptographyError.LoadKeyFailure -> {
                TSDeviceInfoError.LoadDeviceKeyError("Couldn't load device key.")
            }
            is CryptographyError.GenerateKeyFailure -> {
                TSDeviceInfoError.GenerateDeviceKeyError("Couldn't generate device key.")
            }
            is CryptographyError.InternalFailure -> {
                TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", error.throwable)
            }
            is CryptographyBiometricError.InternalError -> {
                TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", error.throwable)
            }
            // All six biometric status errors collapse into one InternalError with the message
            // "Unsupported." and no cause, so the caller cannot tell missing hardware from no
            // enrollment here.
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
                // Only the biometric LoadKeyFailed keeps its own message;
                // CryptographyError.LoadKeyFailure above uses a fixed text.
                TSDeviceInfoError.LoadDeviceKeyError(error.errorMessage)
            }
        }
    }

    /**
     * Converts each authentication error to the approval error of the same name, carrying the
     * message and throwable where both types have them.
     */
    internal fun mapApprovalError(error: TSWebAuthnAuthenticationError): TSWebAuthnApprovalError {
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
                // CredentialUnsupported, and InterruptedError below, take their text from the eM
                // property rather than message.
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
            is TSWebAuthnAuthenticationError.Unknown -> {
                // Unknown and CeremonyFailed have no approval counterpart. Both become
                // InternalError carrying only the message.
                TSWebAuthnApprovalError.InternalError(error.message)
            }
            is TSWebAuthnAuthenticationError.CeremonyFailed -> {
                TSWebAuthnApprovalError.InternalError(error.message)
            }
        }
    }

    /**
     * Maps a failed start-authentication response to a TSWebAuthnAuthenticationError. Only
     * transport failures stay NetworkError. An API error reply becomes InternalError("Unknown
     * error") whatever its body says, and UnknownError keeps its cause.
     */
    internal fun mapAuthenticationError(response: TSNetworkResponse<*>): TSWebAuthnAuthenticationError {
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
                // External network errors use the one-argument NetworkError constructor, while
                // TSNetworkError above also sets the "Network error" message.
                TSWebAuthnAuthenticationError.NetworkError(response.error)
            }
            is TSNetworkResponse.UnknownError -> {
                TSWebAuthnAuthenticationError.InternalError("Unknown error", response.error)
            }
            else -> {
                TSWebAuthnAuthenticationError.InternalError("Unknown error")
            }
        }
    }

    /**
     * Registration twin of mapAuthenticationError with the same branches. Only the UnknownError
     * and fallback messages differ, reading "Internal error" instead of "Unknown error".
     */
    internal fun mapRegistrationError(response: TSNetworkResponse<*>): TSWebAuthnRegistrationError {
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
     * Maps a biometric crypto error to TSBiometricsAuthError for the authentication path. Status
     * errors get fixed messages. InternalError, LoadKeyFailed and GenerateKeyFailed all become
     * InternalError with the original message and throwable.
     */
    internal fun mapBiometricAuthError(error: CryptographyBiometricError): TSBiometricsAuthError {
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
     * Maps the outcome of a biometric prompt action to the TSBiometricsAuthError of the same name,
     * keeping its message. Other and UnKnown have no direct counterpart and become InternalError.
     */
    internal fun mapActionError(error: CryptographyActionError): TSBiometricsAuthError {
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
                // Other keeps its throwable t, and a null message is replaced with "Internal
                // Error".
                TSBiometricsAuthError.InternalError(error.errorMsg ?: defaultMessage, error.t)
            }
            is CryptographyActionError.TimeOut -> {
                TSBiometricsAuthError.TimeOut(error.errorMsg)
            }
            is CryptographyActionError.UnKnown -> {
                // UnKnown also falls back to "Internal Error", but no throwable is passed.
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
     * Registration-side version of mapBiometricAuthError with the same fixed status messages. Here
     * GenerateKeyFailed keeps its own type, while LoadKeyFailed becomes InternalError.
     */
    internal fun mapBiometricRegistrationError(error: CryptographyBiometricError): TSBiometricsRegistrationError {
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
    internal fun mapNativeBiometricsError(error: TSBiometricsAuthError): TSNativeBiometricsApprovalError {
        // Almost one-to-one by name. InternalError passes only its message, so any throwable it
        // held is not carried over, and NOT_REGISTERED becomes NotRegistered.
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
        return when (val supportResult = TSBiometricSupportChecker.isSupport(context)) {
            is TSBiometricSupportChecker.TSBiometricSupportResult.Success -> {
                TSNativeBiometricsStatus.CanAuthenticate
            }
            is TSBiometricSupportChecker.TSBiometricSupportResult.Failure -> {
                // Each of the six failure codes maps to a status value of its own.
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
                // Any support result other than Success or Failure reads as StatusUnknown, the
                // same status as an explicit BIOMETRIC_STATUS_UNKNOWN failure.
                TSNativeBiometricsStatus.StatusUnknown
            }
        }
    }

    companion object

    // ---- members moved here from app/passkey/PasskeyAuthClient.kt ----
    private class CoroutineErrorLogger(
        private val callback: TSAuthCallback<TSPinCodeAuthenticationResult, TSPinCodeAuthenticationError>
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Installed as the coroutine's exception handler through the CoroutineExceptionHandler
         * key. It logs the exception but reports InternalError with a null cause, so the caller
         * sees only the fixed message.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TSLog.e(AuthSDKModule.context, AuthSDKModule, "Operation failed with error", exception)
            CoroutineScope(Dispatchers.Main).launch {
                callback.error(
                    TSPinCodeAuthenticationError.InternalError("Operation failed", null)
                )
            }
        }
    }

    /**
     * These Runnables each wrap one callback invocation. The code shown runs them inside
     * Dispatchers.Main coroutines, so the callback fires on the main thread.
     */
    private class PinCodeNotRegisteredNotifier(
        private val callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>
    ) : Runnable {
        override fun run() {
            callback.error(
                TSPinCodeUnregistrationError.NotRegistered("Couldn't find registration data for pin code authenticator")
            )
        }
    }

    /**
     * Carries the authenticator's non-null result through to success unchanged.
     */
    private class PinCodeUnregisterSuccessNotifier(
        private val callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>,
        private val result: TSPinCodeUnregistrationResult
    ) : Runnable {
        override fun run() {
            callback.success(result)
        }
    }

    /**
     * Reports a fixed InternalError with no cause; the unregister exception handler logs the
     * actual exception before running it.
     */
    internal class PinCodeUnregistrationFailure(
        private val callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>
    ) : Runnable {
        override fun run() {
            callback.error(
                TSPinCodeUnregistrationError.InternalError("Operation failed", null)
            )
        }
    }

    /**
     * Authenticates a PIN through a supplied PinCodeAuthenticator on the IO dispatcher. id,
     * pinCode and userId become the three fields of PinCodeAuthenticationInput in that order, and
     * exceptions go to CoroutineErrorLogger.
     */
    @Suppress("unused")
    fun authenticate(
        id: String,
        pinCode: String,
        userId: String,
        authenticator: PinCodeAuthenticator,
        callback: TSAuthCallback<TSPinCodeAuthenticationResult, TSPinCodeAuthenticationError>
    ) {
        // Adding CoroutineErrorLogger to the context means an uncaught exception is logged and
        // reported to callback, instead of reaching the thread's uncaught-exception handler.
        CoroutineScope(Dispatchers.IO + CoroutineErrorLogger(callback))
            .launch {
                PinCodeAuthenticationContinuation(authenticator, id, pinCode, userId, callback).run()
            }
    }

    /**
     * Holds one authentication request; authenticate fills extra from userId.
     */
    private class PinCodeAuthenticationContinuation(
        private val authenticator: PinCodeAuthenticator,
        private val id: String,
        private val pin: String,
        private val extra: String,
        private val callback: TSAuthCallback<TSPinCodeAuthenticationResult, TSPinCodeAuthenticationError>
    ) {
        suspend fun run() {
            val result = authenticator.authenticate(
                PinCodeAuthenticationInput(
                    id,
                    pin,
                    extra
                )
            ) ?: run {
                // A null from the authenticator means no stored registration. It is logged and
                // reported as NotRegistered, and the success post below is skipped.
                TSLog.e(
                    AuthSDKModule.context,
                    AuthSDKModule,
                    "Couldn't find registration data for pin code authenticator"
                )
                CoroutineScope(Dispatchers.Main).launch {
                    callback.error(
                        TSPinCodeAuthenticationError.NotRegistered("Couldn't find registration data for pin code authenticator")
                    )
                }
                // Because run is inline, this return leaves the enclosing run() method, not just
                // the lambda.
                return
            }

            CoroutineScope(Dispatchers.Main).launch {
                callback.success(
                    result
                )
            }
        }
    }

    /**
     * Unregisters id through the supplied authenticator on the IO dispatcher. A thrown exception
     * is logged with its cause and reported through PinCodeUnregistrationFailure on the main
     * dispatcher.
     */
    @Suppress("unused")
    fun unregister(
        id: String,
        authenticator: PinCodeAuthenticator,
        callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>
    ) {
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            TSLog.e(AuthSDKModule.context, AuthSDKModule, "Operation failed with error", exception)
            CoroutineScope(Dispatchers.Main).launch {
                PinCodeUnregistrationFailure(callback).run()
            }
        })
            .launch {
                PinCodeUnregistrationContinuation(authenticator, id, callback).run()
            }
    }

    private class PinCodeUnregistrationContinuation(
        private val authenticator: PinCodeAuthenticator,
        private val id: String,
        private val callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>,
    ) {
        /**
         * A non-null result is passed to success as it is. Null means nothing was registered; it
         * is logged and becomes NotRegistered.
         */
        suspend fun run() {
            val result = authenticator.unregister(PinCodeUnregistrationInput(id))

            if (result != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    PinCodeUnregisterSuccessNotifier(callback, result).run()
                }
            } else {
                TSLog.e(
                    AuthSDKModule.context,
                    AuthSDKModule,
                    "Couldn't find registration data for pin code authenticator"
                )
                CoroutineScope(Dispatchers.Main).launch {
                    PinCodeNotRegisteredNotifier(callback).run()
                }
            }
        }
    }

    /**
     * Signs actionId with the biometric key pair held by signer's key pair manager, showing a
     * prompt with fixed English texts over the activity from NativeBiometricsProxy. A null signer
     * or a missing activity throws to the caller instead of reaching callback. The other outcomes
     * are posted to the main dispatcher.
     */
    fun signAction(
        actionId: String,
        keyId: String,
        callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
        signer: CryptographyBiometricIntegration?,
    ) {
        // requireNotNull throws IllegalArgumentException with this message when signer is null;
        // after it, signer is smart-cast to non-null.
        requireNotNull(signer) { "Cryptography Biometric Integration is not initialized" }

        // error() throws IllegalStateException, so no prompt is attempted without an activity.
        val activity = NativeBiometricsProxy.getActivity()
            ?: error("Cannot start biometrics prompt because activity is not available.")
        val signingWindowMinutes = 1L

        // The key is looked up by the fixed name KeyPairManager.BIOMETRIC_KEY_PAIR_NAME. A null
        // result, the third branch below, is treated as no registration.
        val keyRes = signer.keyPairManager.getKeyPair(
            KeyPairManager.Companion.BIOMETRIC_KEY_PAIR_NAME
        )

        when (keyRes) {
            is KeyPairActionResult.Success -> {
                // The bytes signed are actionId in UTF-8. keyDoesNotExistReason and the prompt
                // strings are fixed here, not taken from the caller, and signingWindowMinutes is
                // passed as minutes.
                signer.cryptographySignBridge.sign(
                    activity = activity,
                    keyPair = keyRes.keyPair,
                    keyDoesNotExistReason = "No registered biometrics for this user.",
                    promptTitle = "Authenticate",
                    promptSubtitle = "Sign with your biometrics",
                    negativeButtonText = "Cancel",
                    minutes = signingWindowMinutes,
                    dataToSign = actionId.toByteArray(Charsets.UTF_8)
                ) { actionResult ->
                    when (actionResult) {
                        is CryptographyBiometricSignResult -> {
                            // A Failure goes through mapActionError, so prompt outcomes such as
                            // cancel or lockout keep their own error types. A Success reports the
                            // key ID of the loaded pair together with the signed string.
                            when (actionResult) {
                                is CryptographyBiometricSignResult.Failure -> {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        SignFailureDispatch(callback, this@PasskeyAuthClient, actionResult).run()
                                    }
                                }

                                is CryptographyBiometricSignResult.Success -> {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        SignSuccessDispatch(
                                            callback,
                                            keyRes,
                                            actionResult
                                        ).run()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is KeyPairActionResult.Error -> {
                // The load error is cast to CryptographyBiometricError inside KeyPairErrorDispatch
                // and then mapped by mapBiometricAuthError.
                CoroutineScope(Dispatchers.Main).launch {
                    KeyPairErrorDispatch(callback, this@PasskeyAuthClient, keyRes).run()
                }
            }

            null -> {
                CoroutineScope(Dispatchers.Main).launch {
                    BiometricsNotRegisteredDispatch(callback).run()
                }
            }
        }
    }

    // Forwards biometric sign results to the native approval callback on the main thread.
    private class BiometricsCallbackBridge(
        private val callback: TSAuthCallback<TSNativeBiometricsApprovalResult, TSNativeBiometricsApprovalError>,
        private val client: PasskeyAuthClient
    ) : TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError> {

        /**
         * Converts the already-mapped TSBiometricsAuthError once more with
         * mapNativeBiometricsError and posts it to the main dispatcher. The dispatches that feed
         * this bridge already run there, so delivery happens on a later turn of the main thread.
         */
        override fun error(error: TSBiometricsAuthError) {
            CoroutineScope(
                Dispatchers.Main
            ).launch {
                callback.error(
                    client.mapNativeBiometricsError(error)
                )
            }
        }

        /**
         * Force-unwraps result and copies its key ID and signature into the native approval
         * result.
         */
        override fun success(result: TSBiometricsAuthResult?) {
            CoroutineScope(
                Dispatchers.Main
            ).launch {
                callback.success(
                    TSNativeBiometricsApprovalResult(
                        result!!.keyId(),
                        result.signature()
                    )
                )
            }
        }
    }

    /**
     * Reports success with the key ID from the loaded pair, cast to TSBiometricKeyPair, and the
     * signed string from the sign result.
     */
    private class SignSuccessDispatch(
        private val callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
        private val keyPairResult: KeyPairActionResult.Success,
        private val signResult: CryptographyBiometricSignResult.Success
    ) : Runnable {
        override fun run() {
            callback.success(
                TSBiometricsAuthResult(
                    (keyPairResult.keyPair as TSBiometricKeyPair).keyId,
                    signResult.signedString
                )
            )
        }
    }

    /**
     * Maps the sign failure's CryptographyActionError through the client's mapActionError before
     * reporting it.
     */
    private class SignFailureDispatch(
        private val callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
        private val client: PasskeyAuthClient,
        private val result: CryptographyBiometricSignResult.Failure
    ) : Runnable {
        override fun run() {
            callback.error(
                client.mapActionError(result.error)
            )
        }
    }

    /**
     * Shared by signAction and KeyPairFetchCallback2 for key load errors. The error is cast to
     * CryptographyBiometricError because mapBiometricAuthError takes only that type.
     */
    private class KeyPairErrorDispatch(
        private val callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
        private val client: PasskeyAuthClient,
        private val result: KeyPairActionResult.Error
    ) : Runnable {
        override fun run() {
            callback.error(
                client.mapBiometricAuthError(result.error as CryptographyBiometricError)
            )
        }
    }

    /**
     * Used when no key is found, whether the lookup returned null or succeeded without a key pair.
     * It reports NOT_REGISTERED with a fixed message.
     */
    private class BiometricsNotRegisteredDispatch(
        private val callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>
    ) : Runnable {
        override fun run() {
            callback.error(
                TSBiometricsAuthError.NOT_REGISTERED(
                    "No registered biometrics for this user."
                )
            )
        }
    }

    // ---- members moved here from app/passkey/PasskeyAuthClient.2.kt ----

    internal class KeyPairFetchCallback2 (
        private val activity: FragmentActivity,
        private val challenge: String,
        private val callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
        private val client: PasskeyAuthClient,
        private val texts: BiometricPromptTexts
    ): ICryptographyCallback {
        /**
         * Handles the result of loading the user's biometric key. An error is mapped and reported.
         * A success without a key is reported as not registered. A present key is cast to
         * TSBiometricKeyPair and asked to sign challenge behind a biometric prompt.
         */
        override fun onFetchKeyPair(loadKeyPairResult: KeyPairActionResult) {
            when (loadKeyPairResult) {
                is KeyPairActionResult.Error -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        KeyPairErrorDispatch(callback, client, loadKeyPairResult).run()
                    }
                }
                is KeyPairActionResult.Success -> {
                    val loadedKeyPair = loadKeyPairResult.keyPair

                    // A Success can still carry a null key pair, and return stops before the cast
                    // below.
                    if (loadedKeyPair == null) {
                        CoroutineScope(Dispatchers.Main).launch { BiometricsNotRegisteredDispatch(callback).run() }
                        return
                    }

                    val biometricsKeyPair = loadedKeyPair as TSBiometricKeyPair
                    // challenge.toByteArray() uses Kotlin's default UTF-8 encoding, the same
                    // encoding as the explicit UTF-8 used elsewhere in this class.
                    biometricsKeyPair.sign(activity, AuthSDKModule, challenge.toByteArray(), object : ICryptographyBiometricSignCallback {
                        override fun onResult(result: CryptographyBiometricSignResult) {
                            when (result) {
                                is CryptographyBiometricSignResult.Failure -> {
                                        CoroutineScope(Dispatchers.Main).launch { SignFailureDispatch(callback, client, result).run() }
                                }
                                is CryptographyBiometricSignResult.Success -> {
                                    // The whole Success load result is passed so that
                                    // SignSuccessDispatch can read the key ID from it.
                                    CoroutineScope(Dispatchers.Main).launch { SignSuccessDispatch(callback, loadKeyPairResult, result).run() }
                                }
                            }
                        }

                        // Prompt title, subtitle and negative button text come from the caller's
                        // BiometricPromptTexts, unlike the fixed strings in signAction.
                        override fun getKeyPairSignBiometricPromptTexts(): KeyPairSignBiometricPromptTexts =
                            KeyPairSignBiometricPromptTexts(
                                texts.titleTxt,
                                texts.subtitleTxt,
                                texts.negativeButtonTxt
                            )
                    })
                }
            }
        }
    }


    // ---- members moved here from app/passkey/PasskeyAuthClient.3.kt ----

    // Try to determine error, if not found use fallback error
    private fun mapApprovalError(err: TSWebAuthnAuthenticationError, errorCode: Int, message: String?): TSWebAuthnAuthenticationError {
        // Only an Unknown whose errorCode is -1 is rerouted: TSSdkErrorMapper.map receives the
        // separate errorCode and message, with CeremonyFailed("unknown") as the fallback. Any
        // other error is returned unchanged. Example: WebAuthnAuthCallback passes code 0 and a
        // null message, and these matter only when its error is such an Unknown.
        return if (err is TSWebAuthnAuthenticationError.Unknown && err.errorCode == -1) {
            TSSdkErrorMapper.map(errorCode, message, null, fallback = TSWebAuthnAuthenticationError.CeremonyFailed("unknown"))
        } else {
            err
        }
    }

    /**
     * Same rule for registration errors, with CeremonyFailed("unknown") of
     * TSWebAuthnRegistrationError as the fallback.
     */
    private fun mapRegistrationError(err: TSWebAuthnRegistrationError, errorCode: Int, message: String?): TSWebAuthnRegistrationError {
        return if (err is TSWebAuthnRegistrationError.Unknown && err.errorCode == -1) {
            TSSdkErrorMapper.map(errorCode, message, null, fallback = TSWebAuthnRegistrationError.CeremonyFailed("unknown"))
        } else {
            err
        }
    }

    // Builds the registration error reported for a failed network response
    private fun registrationErrorFromResponse(response: TSNetworkRequest.Response): TSWebAuthnRegistrationError {
        // Wraps the response's message, or a fixed text when it has none, in an Unknown error. It
        // passes the response's errorCode and message to mapRegistrationError, which reroutes the
        // error only if the Unknown's own errorCode is -1.
        return mapRegistrationError(TSWebAuthnRegistrationError.Unknown(response.errorMessage ?: "Intialization network fail, unknown error"), response.errorCode, response.errorMessage)
    }

    // Retrieve the current signing key from key management
    private suspend fun getSigningKey(): TSRegularKeyPair {
        // Suspends until key management returns the current key pair. A null pair or an Error
        // resumes with an exception, so a missing key is thrown in the calling coroutine rather
        // than returned.
        return suspendCoroutine { continuation ->
            AuthSDK.getKmCryptographyPolicy().getKeyPair(object : ICryptographyCallback {
                override fun onFetchKeyPair(result: KeyPairActionResult) {
                    when (result) {
                        is KeyPairActionResult.Success -> {
                            if (result.keyPair == null) {
                                TSLog.w(AuthSDKModule.context, AuthSDKModule, "Couldn't load device key, key is null")
                                continuation.resumeWith(Result.failure(Exception("Couldn't load device key, key is null")))
                            } else {
                                TSLog.d(AuthSDKModule.context, AuthSDKModule, "Successfully loaded device key")
                                continuation.resumeWith(Result.success(result.keyPair as TSRegularKeyPair))
                            }
                        }

                        is KeyPairActionResult.Error -> {
                            TSLog.e(AuthSDKModule.context, AuthSDKModule, "Failed to load device key pair" + result.error)
                            continuation.resumeWith(Result.failure(Exception(result.error.toString())))
                        }
                    }
                }
            })
        }
    }

    /**
     * Reports the key-management key pair as DeviceInfo. A null pair becomes DeviceKeyMissing, and
     * an Error becomes InternalError wrapping its toString(). These and success are posted to the
     * main dispatcher, while an exception caught below is reported directly on the callback's
     * thread.
     */
    fun getDeviceInfo(callback: TSAuthCallback<DeviceInfo, TSDeviceInfoError>) {
        // fetch signing key from key management
        AuthSDK.getKmCryptographyPolicy().getKeyPair(object : ICryptographyCallback {
            override fun onFetchKeyPair(result: KeyPairActionResult) {
                try {
                    when (result) {
                        is KeyPairActionResult.Success -> {
                            if (result.keyPair == null) {
                                TSLog.w(AuthSDKModule.context, AuthSDKModule, "Couldn't load device key, key is null")
                                CoroutineScope(Dispatchers.Main).launch {
                                    callback.error(TSDeviceInfoError.DeviceKeyMissing("getDeviceKeyFailed"))
                                }
                            } else {
                                TSLog.d(AuthSDKModule.context, AuthSDKModule, "Successfully loaded device key")

                                CoroutineScope(Dispatchers.Main).launch {
                                    callback.success(
                                        DeviceInfo(
                                            publicKeyId = ((result as KeyPairActionResult.Success).keyPair as TSRegularKeyPair).keyId,
                                            publicKey = ((result as KeyPairActionResult.Success).keyPair as TSRegularKeyPair).publicKeyData,
                                            keyType = ((result as KeyPairActionResult.Success).keyPair as TSRegularKeyPair).keyType
                                        )
                                    )
                                }
                            }
                        }
                        is KeyPairActionResult.Error -> {
                            TSLog.e(AuthSDKModule.context, AuthSDKModule, "Failed to load device key pair" + result.error)
                            CoroutineScope(Dispatchers.Main).launch {
                                callback.error(TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", Exception(result.error.toString())))
                            }
                        }
                    }
                } catch (error: Throwable) {
                    TSLog.e(AuthSDKModule.context, AuthSDKModule, "Failed to load device key pair", error)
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
        // One registration session at a time: a stored non-empty ID means a session exists, and no
        // request is sent. resetWebAuthnRegistrationSession or a successful
        // completeWebAuthnRegistrationJson clears it.
        if (WebAuthnState.registrationSessionID.isNotEmpty()) {
            TSLog.d(AuthSDKModule.context, AuthSDKModule, "Registration session already exists")
            return false
        }

        // requestId comes from WebAuthnState.registrationSessionID, which the check above
        // guarantees is empty at this point.
        val request = TSNetworkRequest(
            url = TransmitConfigManager.getInstance(AuthSDKModule.context).getEnrollmentApiUrl() + Constants.WEBAUTHN_REGISTER_START,
            verb = "POST",
            requestId = WebAuthnState.registrationSessionID
        )

        AuthSDK.getNetworkingPolicy().send(request) {
            // The reply's requestId, or "" when it has none, becomes the stored session ID; an
            // empty value lets the next call try again.
            WebAuthnState.registrationSessionID = it.requestId ?: ""
            TSLog.d(AuthSDKModule.context, AuthSDKModule, "Created registration session, session ID: ${it.requestId}" )
        }

        // Returns before the reply arrives, so true means only that the request was sent.
        return true
    }

    /**
     * Clearing the stored ID lets createWebAuthnRegistrationSession send a new request. It also
     * makes completeWebAuthnRegistrationJson refuse to finish until a new ID is stored.
     */
    fun resetWebAuthnRegistrationSession() {
        WebAuthnState.registrationSessionID = ""
    }

    fun getWebAuthnRegistrationOptions(registrationRequest: TSWebAuthnRegistrationRequest, callback: TSAuthCallback<TSWebAuthnRegistrationResponse?, TSWebAuthnRegistrationError>?) {
        // This path needs API level 34 (UPSIDE_DOWN_CAKE) or later, and older devices get
        // Unsupported without a network call. The callback is nullable, so every delivery below
        // uses a safe call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            CoroutineScope(Dispatchers.Main).launch {
                callback?.error(TSWebAuthnRegistrationError.Unsupported("WebAuthn registration is not supported on this os version."))
            }
            return
        }

        // Posts to the enrollment API URL plus WEBAUTHN_REGISTER_START with the current session ID
        // as requestId. The access token, credential alias and device ID from registrationRequest
        // are added as parameters.
        AuthSDK.getNetworkingPolicy().send(
            TSNetworkRequest(
                url = TransmitConfigManager.getInstance(AuthSDKModule.context).getEnrollmentApiUrl() + Constants.WEBAUTHN_REGISTER_START,
                verb = "POST",
                requestId = WebAuthnState.registrationSessionID
            ).apply {
                addParam("at", registrationRequest.accessToken)
                addParam("alias", registrationRequest.credentialAlias)
                addParam("did", registrationRequest.deviceId)
            }
        ) { result ->
            if (result.succeeded()) {
                // The session ID from the reply replaces the stored one. A reply without it stores
                // "" and fails with InternalError just below.
                WebAuthnState.registrationSessionID = result.requestId ?: ""

                if (WebAuthnState.registrationSessionID.isEmpty()) {
                    callback?.let {
                        CoroutineScope(Dispatchers.Main).launch {
                            it.error(TSWebAuthnRegistrationError.InternalError("Could not get WebAuthn session id."))
                        }
                    }
                    return@send
                }

                // Reads the options object named by FIELD_OPTIONS from the reply and turns it back
                // into a string. A missing object and a JSON exception both give null.
                val options = try {
                    result.jsonObject?.getJSONObject(WebAuthnConstants.FIELD_OPTIONS)?.toString()
                } catch (e: Exception) {
                    null
                }

                // Null or empty options end the flow before the WebAuthn service is called.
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
                // An unsuccessful reply is turned into a registration error by
                // registrationErrorFromResponse.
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
        // Finishes a registration begun by getWebAuthnRegistrationOptions. It requires a stored
        // session ID, loads the signing key, and posts the credential parameters built with that
        // key to WEBAUTHN_REGISTER_FINISH.
        TSLog.i(AuthSDKModule.context, AuthSDKModule, "User registration initiated")

        if (WebAuthnState.registrationSessionID.isEmpty()) {
            // Without a session ID there is nothing to finish. The error is reported directly,
            // without a main-dispatcher post, and no key is loaded.
            callback.error(TSWebAuthnRegistrationError.InternalError( "Could not complete credential creation."))
            return
        }

        // getSigningKey throws when no key is available, so that failure leaves this suspend
        // function as an exception and the callback is not called.
        getSigningKey()
            .let { key ->
                AuthSDK.getNetworkingPolicy().send(
                    TSNetworkRequest(
                        url = TransmitConfigManager.getInstance(AuthSDKModule.context).getEnrollmentApiUrl() + Constants.WEBAUTHN_REGISTER_FINISH,
                        verb = "POST",
                        requestId = WebAuthnState.registrationSessionID
                    ).apply {
                        // toURLArguments receives the session ID and the key and produces the
                        // request parameters.
                        addParams(params.toURLArguments(WebAuthnState.registrationSessionID, key))
                    }
                ) { response ->
                    if (response.succeeded()) {
                        TSLog.i(AuthSDKModule.context, AuthSDKModule, "User registration completed.")
                        // Cleared only on success. A failed finish keeps the ID, so the same
                        // session stays open for another attempt.
                        WebAuthnState.registrationSessionID = ""
                        // The credential ID falls back to "" only when response.json() is null,
                        // and metaData is always an empty map.
                        callback.success(
                            TSWebAuthnDeviceCredential(
                                credentialID = response.json()?.getString(WebAuthnConstants.FIELD_CREDENTIAL_ID) ?: "",
                                metaData = emptyMap()
                            )
                        )
                    } else {
                        TSLog.e(AuthSDKModule.context, AuthSDKModule, "User registration failed."+ response.error  )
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
        // Below API level 34 the error is posted to the main dispatcher and false is returned; the
        // readiness failure below is reported directly instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.error(TSWebAuthnAuthenticationError.Unsupported("WebAuthn authentication is not supported on this os version."))
            }
            return false
        }

        if (!WebAuthnState.isWebAuthnAuthReady()) {
            callback.error(TSWebAuthnAuthenticationError.InternalError("Could not get WebAuthn authentication options."))
            return false
        }

        // Unlike the registration requests, this one sets no requestId; the reply supplies the ID
        // that is cached.
        val request = TSNetworkRequest(
            url = TransmitConfigManager.getInstance(AuthSDKModule.context).getServerUrl() + Constants.WEBAUTHN_FIDO_AUTHN_START,
            verb = "POST"
        )
        AuthSDK.getNetworkingPolicy().send(request) {
            if (it.succeeded()) {
                // The whole reply JSON, as text, becomes the cached options, stored with the
                // reply's requestId, which authorizeWebAuthnSession checks.
                WebAuthnAuthCache.updateCache(TSWebAuthnApprovalOptions(it.json().toString()), it.requestId)
                callback.success(null)
            } else {
                TSLog.e(AuthSDKModule.context, AuthSDKModule, "Failed to initialize user verification")
                callback.error(TSWebAuthnAuthenticationError.InternalError("Could not get WebAuthn authentication options."))
            }
        }
        // true means the request was sent; its outcome arrives only through callback.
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

        // A cached request ID means options were fetched earlier, so authentication starts at once
        // from the cache. Without one, options are fetched first and authentication starts in that
        // fetch's success callback.
        val requestID = WebAuthnAuthCache.getRequestID()
        if (requestID != null) {
            // A cached request ID with no cached options is reported as InternalError, and return
            // leaves the method.
            val options = WebAuthnAuthCache.getWebAuthnApprovalOptions()?.optionsJSON ?: run {
                callback.error(TSWebAuthnAuthenticationError.InternalError("Could not get WebAuthn authentication options."))
                return
            }
            AuthSDK.getWebAuthnService().authenticateUser(options, credentialID, WebAuthnAuthCallback(callback, this))
        } else {
            // The inner callback forwards fetch errors, including a readiness failure, unchanged
            // to the caller. On success it reads the options just cached.
            getWebAuthnApprovalOptions(callback = object: TSAuthCallback<Any?, TSWebAuthnAuthenticationError> {
                override fun error(error: TSWebAuthnAuthenticationError) {
                    callback.error(error)
                    TSLog.e(AuthSDKModule.context, AuthSDKModule, "Could not get WebAuthn authentication options.")
                }

                override fun success(result: Any?) {
                    val options = WebAuthnAuthCache.getWebAuthnApprovalOptions()?.optionsJSON ?: run {
                        callback.error(TSWebAuthnAuthenticationError.InternalError("Could not get WebAuthn authentication options."))
                        return
                    }
                    AuthSDK.getWebAuthnService().authenticateUser(options, credentialID, WebAuthnAuthCallback(callback, this@PasskeyAuthClient))
                }
            })
        }
    }

    /**
     * Adapts the WebAuthn service's untyped callback. A result that is not a
     * TSWebAuthnRegistrationResponse becomes null on success, and an error that is not a
     * TSWebAuthnRegistrationError becomes InternalError before mapping. Both are posted to the
     * main dispatcher and skipped when the wrapped callback is null.
     */
    private class WebAuthnRegistrationCallback(private val callback: TSAuthCallback<TSWebAuthnRegistrationResponse?, TSWebAuthnRegistrationError>?, private val client: PasskeyAuthClient) : TSAuthCallback<Any?, Any?> {
        fun onRegistrationFinish(result: TSWebAuthnRegistrationResponse?) {
            CoroutineScope(Dispatchers.Main).launch {
                TSLog.i(AuthSDKModule.context, AuthSDKModule, "User registration completed.")
                callback?.success(result)
            }
        }

        fun onRegistrationFailed(error: TSWebAuthnRegistrationError?) {
            CoroutineScope(Dispatchers.Main).launch {
                TSLog.e(AuthSDKModule.context, AuthSDKModule, "User registration failed.")
                // Code 0 and a null message are passed, so mapRegistrationError reroutes only an
                // Unknown whose own errorCode is -1. The InternalError fallback passes through
                // unchanged.
                callback?.error(client.mapRegistrationError(error ?: TSWebAuthnRegistrationError.InternalError("Registration failed with unknown error"), 0, null))
            }
        }
        override fun success(result: Any?) {
            onRegistrationFinish(result as? TSWebAuthnRegistrationResponse)
        }

        override fun error(error: Any?) {
            onRegistrationFailed(error as? TSWebAuthnRegistrationError)
        }
    }

    /**
     * Adapts the service's authentication callback to the approval callback. The Base64 result
     * string becomes a TSWebAuthnApprovalResult, and errors pass through the private
     * mapApprovalError overload; both are delivered on the main dispatcher.
     */
    private class WebAuthnAuthCallback(private val callback: TSAuthCallback<TSWebAuthnApprovalResult, TSWebAuthnAuthenticationError>, private val client: PasskeyAuthClient) : TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError> {
        fun onAuthSuccess(result: AuthenticationResult) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.success(TSWebAuthnApprovalResult(result.result()))
            }
        }

        fun onAuthError(error: TSWebAuthnAuthenticationError) {
            CoroutineScope(Dispatchers.Main).launch {
                callback
                    .error(client.mapApprovalError(error, 0, null))
            }
        }

        override fun success(result: AuthenticationResult?) {
            // Force-unwraps, so the service must report success with a non-null result.
            onAuthSuccess(result!!)
        }

        override fun error(error: TSWebAuthnAuthenticationError) {
            onAuthError(error)
        }
    }

    /**
     * Key-management callback that reports the device key as DeviceInfo. It has the same branches
     * as getDeviceInfo, but a longer DeviceKeyMissing message, and it logs through the supplied
     * context.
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
                                        publicKeyId = (result.keyPair as TSRegularKeyPair).keyId,
                                        publicKey = (result.keyPair as TSRegularKeyPair).publicKeyData,
                                        keyType = (result.keyPair as TSRegularKeyPair).keyType
                                    )
                                )
                            }
                        }
                    }
                    is KeyPairActionResult.Error -> {
                        TSLog.e(context, AuthSDKModule, "Failed to load device key pair" + result.error)
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.error(TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", Exception(result.error.toString())))
                        }
                    }
                }
            } catch (error: Throwable) {
                TSLog.e(context, AuthSDKModule, "Failed to load device key pair", error)
                // Exceptions thrown while handling the result reach callback directly, without a
                // main-dispatcher post.
                callback.error(TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", error))
            }
        }
    }
}
