package com.obridex.authentication

import android.content.Context
import android.util.Log

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

import app.passkey.PasskeyAuthClient

import com.obridex.authentication.biometrics.BiometricPromptTexts
import com.obridex.authentication.biometrics.TSBiometricsAuthError
import com.obridex.authentication.biometrics.TSBiometricsAuthResult
import com.obridex.authentication.biometrics.TSBiometricsRegistrationError
import com.obridex.authentication.biometrics.TSBiometricsRegistrationResult
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationError
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationResult
import com.obridex.authentication.biometrics.TSNativeBiometricsApprovalError
import com.obridex.authentication.biometrics.TSNativeBiometricsApprovalResult
import com.obridex.authentication.biometrics.TSNativeBiometricsStatus
import com.obridex.authentication.crpto.totp.ITSRegisterTOTPCallback
import com.obridex.authentication.crpto.totp.ITSTOTPGenerateTOTPCallback
import com.obridex.authentication.crpto.totp.TSTOTPError
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import com.obridex.authentication.exceptions.TSAuthenticationInitializeException
import com.obridex.authentication.network.startauth.TSWebAuthnAuthenticationData
import com.obridex.authentication.pincode.TSPinCodeAuthenticationError
import com.obridex.authentication.pincode.TSPinCodeAuthenticationResult
import com.obridex.authentication.pincode.TSPinCodeRegistrationError
import com.obridex.authentication.pincode.TSPinCodeRegistrationResult
import com.obridex.authentication.pincode.TSPinCodeUnregistrationError
import com.obridex.authentication.pincode.TSPinCodeUnregistrationResult
import com.obridex.authentication.webauthn.TSWebAuthnRegistrationData
import com.ts.coresdk.TSLog

import com.obridex.authentication.exceptions.TSAuthenticationNotInitializedException

/**
 * Entry point for the SDK. Every public call delegates to mAuthController and has its own path for
 * when initialize has not run yet. Some of those paths report through the callback and others
 * throw.
 */
@Keep
object TSAuthentication {
    private const val TAG = "TsAuth"
    /**
     * Stays null until the first initAuthSDK call completes. No code here resets it, so the first
     * configuration lasts for the process lifetime.
     */
    private var mAuthController: PasskeyAuthClient? = null

    /**
     * Guards the null check and the assignment in initAuthSDK so that concurrent initialize calls
     * build at most one PasskeyAuthClient.
     */
    private val lock = Object()

    class Exception : RuntimeException()

/**
 * Performs passkey authentication to sign a transaction.
 * @param webAuthnAuthenticationData [TSWebAuthnAuthenticationData] - Data to authenticate the transaction to the WebAuthn server.
 * @param context Context
 * @param callback [TSAuthCallback] - Returns either success or error.
 */
 @JvmStatic
 fun signTransactionWebAuthn(context: Context, webAuthnAuthenticationData: TSWebAuthnAuthenticationData, callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>) {
        // The run block replaces the delegate call when the SDK is not initialized, so the
        // callback still receives exactly one error instead of nothing.
        mAuthController?.authenticateWithPasskeyData(context,webAuthnAuthenticationData, callback) ?: run {
            callback.error(TSWebAuthnAuthenticationError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

/**
 * Registers the current device with the user using passkey registration data.
 * @param credentialsCreationOptions [TSWebAuthnRegistrationData] - Data to register the user with to the WebAuthn server.
 * @param context Context
 * @param callback [TSAuthCallback] - Returns either success or error.
 */
 @JvmStatic
 fun registerWebAuthn(context: Context, credentialsCreationOptions: TSWebAuthnRegistrationData, callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>) {
        mAuthController?.registerWithPasskey(context, credentialsCreationOptions, callback) ?: run {
            callback.error(TSWebAuthnRegistrationError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     * Performs passkey authentication.
     * @param webAuthnAuthenticationData [TSWebAuthnAuthenticationData] - Data to authenticate to the WebAuthn server.
     * @param context Context
     * @param callback [TSAuthCallback] - Returns either success or error.
     */
    @JvmStatic
    fun authenticateWebAuthn(context: Context, webAuthnAuthenticationData: TSWebAuthnAuthenticationData, callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>) {
        mAuthController?.authenticateWithSessionData(context, webAuthnAuthenticationData, callback) ?: run {
            callback.error(TSWebAuthnAuthenticationError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     * Returns a boolean that indicates whether the current device supports WebAuthn.
     * @return A Boolean value that’s true when Passkeys are supported by the current device and false otherwise, also false when the SDK was not initialized.
     */
    @JvmStatic
    fun isWebAuthnSupported(): Boolean {
        // Returns false both for unsupported devices and for an uninitialized SDK, so callers
        // cannot tell the two cases apart.
        return mAuthController?.isPasskeySupported() ?: false
    }

    /**
     * Initialize the SDK with clientID, using https://api.transmitsecurity.io/ as the base URL.
     * @param clientID: String that represents the client ID for your application.
     */
    @JvmStatic
    fun initialize(context: Context, clientID: String) {
        // Uses the fixed public API base URL with no domain and no init options. The WebAuthn
        // paths are therefore the client defaults.
        initAuthSDK(
            context = context,
            clientID = clientID,
            baseURL = "https://api.transmitsecurity.io/",
            domain = null
        )
    }

    /**
     * Initialize the SDK with clientID, baseUrl and optional domain
     * @param clientID: String that represents the client ID for your application.
     * @param baseUrl: The base URL of the authentication API.
     * @param domain: The web domain that is associated with this app.
     * @param initOptions: TSAuthenticationInitOptions? - options for the SDK
     */
    @JvmStatic
    fun initialize(context: Context, clientID: String, baseUrl: String, domain: String? = null, initOptions: TSAuthenticationInitOptions? = null) {
        var initOptionsToUse = initOptions
        initAuthSDK(
            context = context,
            clientID = clientID,
            baseURL = baseUrl,
            domain = domain,
            initOptions = initOptionsToUse
        )
    }

    /**
     * Registers the current device with the user using passkeys.
     * @param userName String - Username of the user, used to register with the WebAuthn server.
     * @param displayName String? - Name of the user to be displayed.
     * @param context Context
     * @param callback [TSAuthCallback] - Returns either success with [RegistrationResult] or error with [TSWebAuthnRegistrationError].
     */
    @JvmStatic
    fun registerWebAuthn(context: Context, userName: String, displayName: String?, callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>) {
        mAuthController?.startRegistration(context, userName, displayName, callback) ?: kotlin.run {
            callback.error(TSWebAuthnRegistrationError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     * Performs passkey authentication to sign a transaction.
     * @param userName String? - Username of the user
     * @param context: Context
     * @param callback [TSAuthCallback] - Returns either success with [AuthenticationResult] or error with [TSWebAuthnAuthenticationError].
     */
    @JvmStatic
    fun signTransactionWebAuthn(context: Context, userName: String?,  callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>) {
        mAuthController?.authenticateWebAuthn(context, userName,  callback) ?: kotlin.run {
            callback.error(TSWebAuthnAuthenticationError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }


    /**
     * Performs passkey authentication.
     * @param userName String? - Username of the user, empty by default.
     * @param context: Context
     * @param callback [TSAuthCallback] - Returns either success with [AuthenticationResult] or error with [TSWebAuthnAuthenticationError].
     */
    @JvmStatic
    fun authenticateWebAuthn(context: Context, userName: String? = "", callback: TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>) {
        // userName defaults to an empty string, not null. The third argument is always null on
        // this overload.
        mAuthController?.startAuthentication(context, userName, null, callback) ?: kotlin.run {
            callback.error(TSWebAuthnAuthenticationError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     * Performs passkey approval for the given approval data.
     * @param context Context
     * @param userName String? - Username of the user
     * @param approvalData Map<String, String> - Data to approve.
     * @param callback [TSAuthCallback] - Returns either success with [TSWebAuthnApprovalResult] or error with [TSWebAuthnApprovalError].
     */
    @JvmStatic
    fun approvalWebAuthn(context: Context,userName: String?,approvalData: Map<String, String>,callback: TSAuthCallback<TSWebAuthnApprovalResult, TSWebAuthnApprovalError>) {
        mAuthController?.approveWebAuthn(context, userName, approvalData, callback) ?: kotlin.run {
            callback.error(TSWebAuthnApprovalError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }


    /**
     * Performs passkey approval.
     * @param context Context
     * @param webAuthnAuthenticationData TSWebAuthnAuthenticationData - data to authenticate the approval to the WebAuthn server.
     * @param callback [TSAuthCallback] - Returns either success with [TSWebAuthnApprovalResult] or error with [TSWebAuthnApprovalError].
     */
    @JvmStatic
    fun approvalWebAuthn(context: Context, webAuthnAuthenticationData: TSWebAuthnAuthenticationData, callback: TSAuthCallback<TSWebAuthnApprovalResult, TSWebAuthnApprovalError>) {
        mAuthController?.authenticatePasskey(context, webAuthnAuthenticationData, callback) ?: kotlin.run {
            callback.error(TSWebAuthnApprovalError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     *  Returns the status of native biometrics on the device.
     * @return [TSNativeBiometricsStatus] - describes the status of native biometrics on the device
     * @throws Exception if the SDK was not initialized.
     */
    @Throws(kotlin.Exception::class)
    @JvmStatic
    fun getNativeBiometricsStatus(context: Context): TSNativeBiometricsStatus {
        // The return type is non-null, so an uninitialized SDK cannot be reported as a status
        // value and throws instead.
        return mAuthController?.getBiometricsStatus(context) ?: run {
            throw kotlin.Exception("TSAuthentication SDK was not initialized.")
        }
    }

    /**
     * Registers native biometrics for the given user.
     *
     * @param username The username of the user for whom biometrics will be registered.
     * @param callback Callback that handles the result of the biometric registration process.
     *                 Returns a `TSBiometricsRegistrationResult` on success, or a `TSBiometricsRegistrationError` on failure.
     * @param context Context
     */
    @JvmStatic
    fun registerNativeBiometrics(context: Context, username: String, callback: TSAuthCallback<TSBiometricsRegistrationResult, TSBiometricsRegistrationError>) {
        // Reports an uninitialized SDK through the callback, while unregisterNativeBiometrics
        // throws for the same condition.
        return mAuthController?.registerBiometrics(context, username, callback) ?: run {
            callback.error(TSBiometricsRegistrationError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }



    /**
     * Registers a PIN code for the given user, which can then be authenticated using the `authenticatePinCode` method.
     *
     * @param userID The UUID of the user to register the PIN code for.
     * @param pinCode PIN code value.
     *
     * @throws TSAuthenticationNotInitializedException If the library wasn't initialized with `TSAuthentication.initialize()`.
     *
     */
     @Throws(TSAuthenticationNotInitializedException::class)
    @JvmStatic
    fun registerPinCode(userID: String, pinCode: String, callback: TSAuthCallback<TSPinCodeRegistrationResult, TSPinCodeRegistrationError>){
        // Unlike the WebAuthn and biometric calls, the PIN code calls throw when uninitialized and
        // never invoke the callback. Callers must catch TSAuthenticationNotInitializedException as
        // well as handle the callback.
        return mAuthController?.registerPinCode(userID, pinCode, callback) ?: run {
            throw TSAuthenticationNotInitializedException("TSAuthentication SDK was not initialized.")
        }
    }


    /**
     * Authenticates a PIN code that was previously registered using the `registerPinCode` method, using the passed server challenge.
     *
     * @param userID The UUID of the user to authenticate.
     * @param pinCode PIN code value.
     * @param challenge Challenge received from the server.
     * @param callback Callback that handles the result of the PIN code authentication. Returns a `TSPinCodeAuthenticationResult`
     *  on success, or a `TSPinCodeAuthenticationError` on failure.
     *
     * @throws TSAuthenticationNotInitializedException If the library wasn't initialized with `TSAuthentication.initialize()`.
     *
     */
    @Throws(TSAuthenticationNotInitializedException::class)

    @JvmStatic
    fun authenticatePinCode(userID: String, pinCode: String, challenge: String, callback: TSAuthCallback<TSPinCodeAuthenticationResult, TSPinCodeAuthenticationError>) {

        // Same rule as registerPinCode: an uninitialized SDK throws and the callback is not
        // called.
        return mAuthController?.authenticatePinCode(userID, pinCode, challenge, callback) ?: run {
            throw TSAuthenticationNotInitializedException("TSAuthentication SDK was not initialized.")
        }
    }


    /**
     * Removes an existing PIN code registration for the given user.
     *
     * @param userID The UUID of the user to unregister their PIN code.
     * @param callback Callback that handles the result of the PIN code unregistration. Returns `TSPinCodeUnregistrationResult` object in case of success or [TSPinCodeUnregistrationError] in case of error
     *
     * @throws TSAuthenticationNotInitializedException If the library wasn't initialized with `TSAuthentication.initialize()`.
     *
     */
    @Throws(TSAuthenticationNotInitializedException::class)


    @JvmStatic
    fun unregisterPinCode(userID: String, callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>) {
        // Throws rather than calling callback.error when uninitialized, matching the other PIN
        // code calls.
        return mAuthController?.unregisterPinCode(userID, callback) ?: kotlin.run {
            throw TSAuthenticationNotInitializedException("TSAuthentication SDK was not initialized.")
        }
    }

    /**
     * Signs a challenge using the Device Key.
     * @param context current context
     * @param challenge the challenge we want to sign.
     * @param callback  callback that handle the result of the signing process. Return [TSSignResult] with the signed data or [TSSignError] in case of error
     */
    @JvmStatic
    fun signWithDeviceKey(context: Context, challenge: String, callback: TSAuthCallback<TSSignResult, TSSignError>){
        return mAuthController?.signChallenge(context, challenge, callback) ?: kotlin.run {
            callback.error(TSSignError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     * Registers a TOTP using the passed parameters.
     *
     * @param context Context
     * @param totpURI TOTP URI data containing a secret.
     * @param securityType The `TSTOTPSecurityType` to use for the TOTP
     * @param callback that handles the result of the TOTP registration.
     */
    @JvmStatic
    fun registerTOTP(context: Context, totpURI: String, securityType: TSTOTPSecurityType, callback: ITSRegisterTOTPCallback){
        return mAuthController?.registerTotp(context, totpURI, securityType,  callback) ?: kotlin.run {
            callback.onFailed(TSTOTPError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     * Generates a TOTP based on the provided uuid.
     *
     * @param context Context
     * @param uuid UUID of the TOTP.
     * @param callback that handles the result of the TOTP generation request.
     */
    @JvmStatic
    fun generateTOTP(context: Context, uuid: String, callback: ITSTOTPGenerateTOTPCallback){
        // Passes a null challenge. generateTOTPWithChallenge is the overload that supplies one.
        return mAuthController?.generateTotp(context, uuid, null, callback) ?: kotlin.run {
            callback.onFailed(TSTOTPError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     * Generates a TOTP based on the provided uuid and challenge.
     *
     * @param context Context
     * @param uuid UUID of the TOTP.
     * @param challenge challenge to use in the TOTP generation
     * @param callback that handles the result of the TOTP generation request.
     */
    @JvmStatic
    fun generateTOTPWithChallenge(context: Context, uuid: String, challenge: String, callback: ITSTOTPGenerateTOTPCallback){
        return mAuthController?.generateTotp(context, uuid, challenge,  callback) ?: kotlin.run {
            callback.onFailed(TSTOTPError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     * Unregisters native biometrics for the given user.
     *
     * @param userID The ID of the user for whom biometrics should be unregistered.
     * @param context Context
     * @param callback Callback that handles the result of the biometric unregistration process.
     *                 Returns a `TSBiometricsUnregistrationResult` on success, or a `TSBiometricsUnregistrationError` on failure.
     * @throws TSAuthenticationNotInitializedException If the library wasn't initialized.
     */
    @Throws(TSAuthenticationNotInitializedException::class)
    @JvmStatic
    fun unregisterNativeBiometrics(context: Context, userID: String, callback: TSAuthCallback<TSBiometricsUnregistrationResult, TSBiometricsUnregistrationError>) {
        // Throws when uninitialized, unlike registerNativeBiometrics, which reports through the
        // callback.
        return mAuthController?.loadKeyPairForUser(context, userID, callback) ?: run {
            throw TSAuthenticationNotInitializedException("TSAuthentication SDK was not initialized.")
        }
    }

    /**
     * Retrieves device information.
     *
     * @param context Context
     * @param callback Callback that handles the result of the device information retrieval.
     *                 Returns a `DeviceInfo` object on success, or a `TSDeviceInfoError` on failure.
     */
    @JvmStatic
    fun getDeviceInfo(context: Context, callback: TSAuthCallback<DeviceInfo, TSDeviceInfoError>) {
        return mAuthController?.loadDeviceKeyPair(context,callback ) ?: run {
            callback.error(TSDeviceInfoError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     * Performs native biometrics authentication for the specified username.
     *
     * @param username The username associated with the biometric key.
     * @param challenge The challenge string for the biometric authentication.
     * @param context FragmentActivity required for displaying the biometric prompt.
     * @param promptTexts [BiometricPromptTexts] - Texts displayed in the biometric prompt
     * @param callback Callback that handles the result of the biometric authentication.
     *                 Returns a `TSBiometricsAuthResult` on success, or a `TSBiometricsAuthError` on failure.
     */
    @JvmStatic
    fun authenticateNativeBiometrics(
        context: FragmentActivity,
        username: String,
        challenge: String,
        promptTexts: BiometricPromptTexts,
        callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>
    ) {
        // Takes a FragmentActivity rather than a plain Context because the biometric prompt is
        // shown from it.
        return mAuthController?.loadBiometricKeyPair(context,username, challenge, promptTexts, callback) ?: kotlin.run {
            callback.error(TSBiometricsAuthError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     * Performs native biometrics approval for the given user and challenge.
     * @param userName String - Username of the user
     * @param challenge String - Challenge generated by the server
     * @param promptTexts [BiometricPromptTexts] - Texts that will be displayed to the user when prompting biometric approval
     * @param context [FragmentActivity] - The current activity to display the biometric prompt
     * @param callback [TSAuthCallback] - Returns either success with [TSNativeBiometricsApprovalResult] or error with [TSNativeBiometricsApprovalError].
     */
    @JvmStatic
    fun approvalNativeBiometrics(
        context: FragmentActivity,
        userName: String,
        challenge: String,
        promptTexts: BiometricPromptTexts,
        callback: TSAuthCallback<TSNativeBiometricsApprovalResult, TSNativeBiometricsApprovalError>
    ) {
        return mAuthController?.authenticateBiometrics(context, userName, challenge, promptTexts, callback) ?: kotlin.run {
            callback.error(TSNativeBiometricsApprovalError.SDKNotInitialized("TSAuthentication SDK was not initialized."))
        }
    }

    /**
     * Only affects TSLog. The initialization banner in initAuthSDK goes through android.util.Log
     * and is written regardless of this setting.
     */
    @JvmStatic
    fun setLoggingEnabled(enableLogs: Boolean) {
        TSLog.setLoggingEnabled(enableLogs)
    }

    /**
     * Both initialize overloads and initializeSDK end here. Only the first call that reaches the
     * assignment configures the SDK.
     */
    private fun initAuthSDK(
        context: Context,
        clientID: String,
        baseURL: String,
        domain: String?,
        initOptions: TSAuthenticationInitOptions? = null
    ) {
        var initOptionsToUse = initOptions
        // The check and the creation must stay inside the same lock. Otherwise two threads could
        // both see null, and the later assignment would replace a client that callers may already
        // be using.
        synchronized(lock) {
            // Later calls are ignored silently, even with a different clientID, baseURL, domain or
            // options. No error is raised and no log is written.
            if (mAuthController == null) {
                // If the constructor throws, mAuthController stays null and the exception
                // propagates to the caller, so a later initialize can try again.
                mAuthController = PasskeyAuthClient(context, clientID, baseURL, domain, initOptionsToUse)

                // Logged once, only when a client was actually created in this call.
                Log.d(
                    TAG,
                    "---------------------------------------------------------------------------------------------------------------------"
                )
                Log.d(
                    TAG,
                    "******************************* Authentication SDK 1.0.28 was successfully initialized *******************************"
                )
                Log.d(
                    TAG,
                    "---------------------------------------------------------------------------------------------------------------------"
                )
            }
        }
    }

    /**
     * Initializes SDK using the values from: strings.xml
     *
     * *  - transmit_security_base_url: str - The base url for the API
     * *  - transmit_security_client_id: str - The server client_id
     * *  - transmit_security_domain: str -  The url of the web domain that is associated with this app - for example, app.example.com
     * *  - transmit_security_webauthn_start_registration_path: str - The override path for the webauthn registration
     * *  - transmit_security_webauthn_start_authentication_path: str - The override path for the webauthn authentication
     * @throws TSAuthenticationInitializeException if not all required string resources are exists in the strings.xml or it supplied with wrong combination
     */
    @Throws(TSAuthenticationInitializeException::class)
    @JvmStatic
    fun initializeSDK(context: Context) {
        // Collects every missing or inconsistent resource name so that one exception reports all
        // of them rather than only the first.
        val unsetListRequiredStringArgs = mutableListOf<String>()

        // A missing resource gives identifier 0 from getIdentifier, and getString then throws. The
        // catch turns that into null, so absent and empty values are both reported the same way.
        val clientId = try { context.getString(context.resources.getIdentifier("transmit_security_client_id", "string", context.packageName)) } catch (e: Throwable) { null }
        if (clientId.isNullOrEmpty()) {
            unsetListRequiredStringArgs.add("transmit_security_client_id")
        }

        // Required like the client ID: a null or empty value is added to the list.
        val baseUrl = try { context.getString(context.resources.getIdentifier("transmit_security_base_url", "string", context.packageName)) } catch (e: Throwable) { null }
        if (baseUrl.isNullOrEmpty()) {
            unsetListRequiredStringArgs.add("transmit_security_base_url")
        }

        // Optional and never validated. An empty string is passed through to the client as is, not
        // converted to null.
        val domain = try { context.getString(context.resources.getIdentifier("transmit_security_domain", "string", context.packageName)) } catch (e: Throwable) { null }

        val startRegistrationPath = try { context.getString(context.resources.getIdentifier("transmit_security_webauthn_start_registration_path", "string", context.packageName)) } catch (e: Throwable) { null }
        val startAuthenticationPath = try { context.getString(context.resources.getIdentifier("transmit_security_webauthn_start_authentication_path", "string", context.packageName)) } catch (e: Throwable) { null }

        // Verifying path combinations
        if (!startRegistrationPath.isNullOrEmpty() && startAuthenticationPath.isNullOrEmpty()) {
            // A missing or empty authentication path counts as unset here.
            unsetListRequiredStringArgs.add("transmit_security_webauthn_start_authentication_path")
        }
        // Mirror of the check above. For example, authentication "/auth" with a missing or empty
        // registration resource reports the registration name.
        if (!startAuthenticationPath.isNullOrEmpty() && startRegistrationPath.isNullOrEmpty()) {
            unsetListRequiredStringArgs.add("transmit_security_webauthn_start_registration_path")
        }

        // If all good, create init options based on the given arguments
        val initOptions = if (!startRegistrationPath.isNullOrEmpty() && !startAuthenticationPath.isNullOrEmpty()) {
            // Overrides apply only when both paths are non-empty. With registration "/reg" and
            // authentication "", initOptions is null and the client keeps its default paths.
            TSAuthenticationInitOptions(
                TSWebAuthnApiPaths(
                    startRegistration = startRegistrationPath,
                    startAuthentication = startAuthenticationPath
                )
            )
        } else {
            null
        }

        // Raising exception if needed
        if (unsetListRequiredStringArgs.isNotEmpty()) {
            // Thrown before initAuthSDK, so a bad configuration never creates a client and a
            // corrected call can still initialize.
            throw TSAuthenticationInitializeException(unsetListRequiredStringArgs)
        }

        // The !! assertions hold because a null or empty client ID or base URL was added to the
        // list and caused the throw above.
        initAuthSDK(
            context = context,
            clientID = clientId!!,
            baseURL = baseUrl!!,
            domain = domain,
            initOptions = initOptions
        )
    }
}
