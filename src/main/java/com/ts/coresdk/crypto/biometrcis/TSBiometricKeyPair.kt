/*
 * Wraps a key-store key whose use needs a biometric prompt, and gives the base key-pair class an
 * authenticator and a way to hand back results. When signing, the authenticator switches to the
 * main thread and shows a BiometricPrompt bound to the signature. It then suspends until the
 * prompt reports success or an error, and hands the signer either the unlocked signature or a
 * mapped action error. The prompt texts are read from the sign callback each time a prompt is
 * shown.
 */
package com.ts.coresdk.crypto.biometrcis

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.crypto.Encryptor
import com.ts.coresdk.crypto.SignatureAuthenticator
import com.ts.coresdk.crypto.SignatureAuthenticatorResult
import com.ts.coresdk.crypto.TSKeyPair
import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult
import com.ts.coresdk.crypto.api.ICryptographyBiometricSignCallback
import com.ts.coresdk.crypto.logic.CryptographyActionError
import java.security.Signature
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * A key pair whose private key is unlocked by a biometric prompt before each signature.
 */
class TSBiometricKeyPair(
    context: Context,
    val moduleInfo: ITSModuleInfo,
    keyAlias: String,
    data: Encryptor.PublicKeyData
) : TSKeyPair<FragmentActivity, CryptographyBiometricSignResult, ICryptographyBiometricSignCallback>(context, moduleInfo, keyAlias, data) {

    /**
     * The result goes to the callback unchanged, on whatever thread the base class calls this
     * from.
     */
    override fun returnSignResult(result: CryptographyBiometricSignResult, callback: ICryptographyBiometricSignCallback) {
        callback.onResult(result)
    }

    override fun signatureAuthenticator(callback: ICryptographyBiometricSignCallback): SignatureAuthenticator =
        object : SignatureAuthenticator {
            override suspend fun authenticateSignature(context: Context, unauthenticated: Signature): SignatureAuthenticatorResult =
                withContext(Dispatchers.Main) {
                    suspendCancellableCoroutine { continuation ->
                        val activity = context as FragmentActivity
                        val texts = callback.getKeyPairSignBiometricPromptTexts()
                        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                            object : BiometricPrompt.AuthenticationCallback() {
                                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                                    // The crypto object's signature is the one the authentication
                                    // unlocked; the unauthenticated one is used only when the
                                    // prompt gives none back.
                                    val signature = result.cryptoObject?.signature ?: unauthenticated
                                    // The isActive checks keep the continuation from being resumed
                                    // twice or after cancellation. A rejected finger is not
                                    // handled here, so the prompt stays up and the coroutine waits
                                    // on for success or an error.
                                    if (continuation.isActive) continuation.resume(SignatureAuthenticatorResult.Success(signature))
                                }

                                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                                    if (continuation.isActive) {
                                        continuation.resume(SignatureAuthenticatorResult.Failure(toActionError(errorCode, errString.toString())))
                                    }
                                }
                            })
                        // A negative button text is required because device credentials are not
                        // allowed as an alternative, or build throws.
                        val info = BiometricPrompt.PromptInfo.Builder()
                            .setTitle(texts.title)
                            .setSubtitle(texts.subTitle)
                            .setNegativeButtonText(texts.negativeButton)
                            .build()
                        prompt.authenticate(info, BiometricPrompt.CryptoObject(unauthenticated))
                        // Cancelling the signing coroutine dismisses the prompt; any error the
                        // prompt reports afterwards is dropped by the isActive checks.
                        continuation.invokeOnCancellation { prompt.cancelAuthentication() }
                    }
                }
        }

    /**
     * Example: ERROR_LOCKOUT becomes Lockout carrying the prompt's text, while a code not listed,
     * such as ERROR_HW_UNAVAILABLE, falls to UnKnown.
     */
    companion object {
        /** The prompt's error code as the crypto layer's action error. */
        fun toActionError(errorCode: Int, message: String): CryptographyActionError = when (errorCode) {
            BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> CryptographyActionError.UnableToProcess(message)
            BiometricPrompt.ERROR_TIMEOUT -> CryptographyActionError.TimeOut(message)
            BiometricPrompt.ERROR_NO_SPACE -> CryptographyActionError.NoSpace(message)
            BiometricPrompt.ERROR_CANCELED -> CryptographyActionError.Canceled(message)
            BiometricPrompt.ERROR_LOCKOUT -> CryptographyActionError.Lockout(message)
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> CryptographyActionError.LockoutPermanent(message)
            BiometricPrompt.ERROR_USER_CANCELED -> CryptographyActionError.UserCanceled(message)
            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> CryptographyActionError.NegativeButton(message)
            else -> CryptographyActionError.UnKnown(message)
        }
    }
}
