package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsAuthError
import com.obridex.authentication.biometrics.TSBiometricsAuthResult
import com.obridex.authentication.biometrics.TSNativeBiometricsApprovalError
import com.obridex.authentication.biometrics.TSNativeBiometricsApprovalResult
import com.obridex.authentication.gen.AuthSDKModule
import com.obridex.authentication.pincode.PinCodeAuthenticationInput
import com.obridex.authentication.pincode.PinCodeUnregistrationInput
import com.obridex.authentication.pincode.TSPinCodeAuthenticationError
import com.obridex.authentication.pincode.TSPinCodeAuthenticationResult
import com.obridex.authentication.pincode.TSPinCodeUnregistrationError
import com.obridex.authentication.pincode.TSPinCodeUnregistrationResult
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.CryptographyBiometricError
import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pincode.PinCodeAuthenticator

internal class PasskeyAuthClient {
    /**
     * Registered under the CoroutineExceptionHandler key, so the launched root coroutine routes
     * any uncaught throw from authenticate here instead of crashing.
     */
    private class CoroutineErrorLogger(
        private val callback: TSAuthCallback<TSPinCodeAuthenticationResult, TSPinCodeAuthenticationError>
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TSLog.e(AuthSDKModule.context, AuthSDKModule, "Operation failed with error", exception)
            // Errors are delivered on Main, the same thread as the success and NotRegistered
            // callbacks.
            CoroutineScope(Dispatchers.Main).launch {
                callback.error(
                    TSPinCodeAuthenticationError.InternalError("Operation failed", null)
                )
            }
        }
    }

    /**
     * Reports a missing registration to an unregister callback; it is run on Main.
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
     * Passes the unregister result through unchanged; it is run on Main.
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
     * Sent when unregistration throws, after the exception is logged.
     */
    private class PinCodeUnregistrationFailure(
        private val callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>
    ) : Runnable {
        override fun run() {
            callback.error(
                TSPinCodeUnregistrationError.InternalError("Operation failed", null)
            )
        }
    }

    @Suppress("unused")
    fun authenticate(
        id: String,
        pinCode: String,
        userId: String,
        authenticator: PinCodeAuthenticator,
        callback: TSAuthCallback<TSPinCodeAuthenticationResult, TSPinCodeAuthenticationError>
    ) {
        // The PIN check runs on IO and results are posted to Main. A throw reaches
        // CoroutineErrorLogger, so the callback still gets exactly one error.
        CoroutineScope(Dispatchers.IO + CoroutineErrorLogger(callback))
            .launch {
                PinCodeAuthenticationContinuation(authenticator, id, pinCode, userId, callback).run()
            }
    }

    /**
     * The final constructor argument is the userId from authenticate, stored as extra.
     */
    private class PinCodeAuthenticationContinuation(
        private val authenticator: PinCodeAuthenticator,
        private val id: String,
        private val pin: String,
        private val extra: String,
        private val callback: TSAuthCallback<TSPinCodeAuthenticationResult, TSPinCodeAuthenticationError>
    ) {
        suspend fun run() {
            // A null result means there is no stored registration for this authenticator, not a
            // wrong PIN.
            val result = authenticator.authenticate(
                PinCodeAuthenticationInput(
                    id,
                    pin,
                    extra
                )
            ) ?: run {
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
                // Leaving here keeps success from also firing after NotRegistered.
                return
            }

            CoroutineScope(Dispatchers.Main).launch {
                callback.success(
                    result
                )
            }
        }
    }

    @Suppress("unused")
    fun unregister(
        id: String,
        authenticator: PinCodeAuthenticator,
        callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>
    ) {
        // Same pattern as CoroutineErrorLogger, but the handler reports an unregistration error
        // type.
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
        suspend fun run() {
            val result = authenticator.unregister(PinCodeUnregistrationInput(id))

            // Null means nothing was registered, so there was nothing to remove.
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

    fun signAction(
        actionId: String,
        keyId: String,
        callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
        signer: CryptographyBiometricIntegration?,
    ) {
        // Throws IllegalArgumentException on the caller's thread; the callback is not invoked.
        requireNotNull(signer) { "Cryptography Biometric Integration is not initialized" }

        // A missing activity throws IllegalStateException synchronously, before any key lookup.
        val activity = NativeBiometricsProxy.getActivity()
            ?: error("Cannot start biometrics prompt because activity is not available.")
        // Passed to the sign bridge as its minutes argument.
        val signingWindowMinutes = 1L

        // Null from this lookup means no biometric key was ever created and is reported as
        // NOT_REGISTERED.
        val keyRes = signer.keyPairManager.getKeyPair(
            KeyPairManager.Companion.BIOMETRIC_KEY_PAIR_NAME
        )

        when (keyRes) {
            is KeyPairActionResult.Success -> {
                // The signed payload is the UTF-8 bytes of actionId, so "a1" signs the 2 bytes
                // 0x61 0x31.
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
                            // Only Failure and Success are handled, and each posts its callback to
                            // Main.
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
                CoroutineScope(Dispatchers.Main).launch {
                    KeyPairErrorDispatch(callback, this@PasskeyAuthClient, keyRes).run()
                }
            }

            // Has its own branch because KeyPairActionResult.Error means the lookup failed, not
            // that the key is absent.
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

        override fun error(error: TSBiometricsAuthError) {
            CoroutineScope(
                Dispatchers.Main
            ).launch {
                callback.error(
                    client.mapNativeBiometricsApprovalError(error)
                )
            }
        }

        override fun success(result: TSBiometricsAuthResult) {
            CoroutineScope(
                Dispatchers.Main
            ).launch {
                callback.success(
                    TSNativeBiometricsApprovalResult(
                        result.keyId(),
                        result.signature()
                    )
                )
            }
        }
    }

    /**
     * The cast assumes the key stored under BIOMETRIC_KEY_PAIR_NAME is a TSBiometricKeyPair. Any
     * other type throws ClassCastException on Main.
     */
    private class SignSuccessDispatch(
        private val callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
        private val keyPairResult: KeyPairActionResult.Success,
        private val signResult: CryptographyBiometricSignResult.Success
    ) : Runnable {
        override fun run() {
            // The returned keyId comes from the key pair and the signature from the sign result.
            callback.success(
                TSBiometricsAuthResult(
                    (keyPairResult.keyPair as TSBiometricKeyPair).keyId,
                    signResult.signedString
                )
            )
        }
    }

    private class SignFailureDispatch(
        private val callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
        private val client: PasskeyAuthClient,
        private val result: CryptographyBiometricSignResult.Failure
    ) : Runnable {
        override fun run() {
            callback.error(
                client.mapActionAuthError(result.error)
            )
        }
    }

    /**
     * The cast assumes key-pair errors are CryptographyBiometricError. Any other error type throws
     * ClassCastException.
     */
    private class KeyPairErrorDispatch(
        private val callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
        private val client: PasskeyAuthClient,
        private val result: KeyPairActionResult.Error
    ) : Runnable {
        override fun run() {
            callback.error(
                client.mapBiometricsAuthError(result.error as CryptographyBiometricError)
            )
        }
    }

    /**
     * Uses the same message as keyDoesNotExistReason in signAction, so both missing-key paths read
     * alike.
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
}
