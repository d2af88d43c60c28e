/*
 * Unlocks a Cipher through user biometric authentication by showing the androidx BiometricPrompt
 * and suspending the caller until an outcome arrives. prepareCipherObject opens a suspendCoroutine
 * and builds a prompt whose AuthenticationCallbackImp holds that continuation. startAuthentication
 * then calls authenticate on the main thread. The caller is resumed by the callback's error or
 * success path, or by the exception path in startAuthentication. Errors become
 * BiometricActionError subtypes wrapped in Failure, and success returns the cipher handed back by
 * the prompt.
 */
package com.obridex.authentication.crpto

import com.obridex.authentication.crpto.CryptoActionsController.CryptoActionsControllerResult

import androidx.annotation.Keep
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.obridex.authentication.R
import com.obridex.authentication.crpto.erros.BiometricActionError

import javax.crypto.Cipher

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

internal class BiometricCryptoActionsController(private val context: FragmentActivity) : CryptoActionsController<BiometricActionError>() {

    class ArrayOutOfBoundsException : RuntimeException()

    /**
     * The title, description and cancel button text come from the activity's string resources.
     * Confirmation is turned off, so the prompt does not ask for an extra tap after a passive
     * biometric match.
     */
    private fun createPromptInfo(): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometric_dialog_title))
            .setDescription(context.getString(R.string.biometric_dialog_description))
            .setConfirmationRequired(false)
            .setNegativeButtonText(context.getString(R.string.biometric_dialog_cancel_button))
            .build()
    }

    private fun createBiometricPrompt(
        context: FragmentActivity,
        continuation: Continuation<CryptoActionsControllerResult<BiometricActionError>>
    ): BiometricPrompt {
        // The main executor delivers the callbacks, so the continuation is resumed from the main
        // thread.
        val executor = ContextCompat.getMainExecutor(context.applicationContext)
        return BiometricPrompt(context, executor, AuthenticationCallbackImp(continuation))
    }

    /**
     * Keeps both the message and the original throwable in Other. startAuthentication's catch
     * block uses this to report exceptions thrown by authenticate.
     */
    override suspend fun buildFailedFailure(cause: Throwable): BiometricActionError =
        BiometricActionError.Other(cause.message, cause)

    /**
     * A new prompt and callback are built on every call, so each callback resumes only the
     * continuation of its own call. The function returns once that continuation is resumed.
     */
    override suspend fun prepareCipherObject(cipher: Cipher): CryptoActionsControllerResult<BiometricActionError> =
        suspendCoroutine { continuation ->
            val biometricPrompt: BiometricPrompt = createBiometricPrompt(context, continuation)
            startAuthentication(biometricPrompt, cipher, continuation)
        }

    private fun startAuthentication(
        biometricPrompt: BiometricPrompt,
        cipher: Cipher,
        continuation: Continuation<CryptoActionsControllerResult<BiometricActionError>>
    ) {
        // authenticate() is dispatched onto the main thread. If it throws, no callback runs, so the
        // caller is resumed with a failure here.
        GlobalScope.async(Dispatchers.Main) {
            try {
                biometricPrompt.authenticate(
                    createPromptInfo(),
                    BiometricPrompt.CryptoObject(cipher)
                )
            } catch (e: Exception) {
                continuation.resume(CryptoActionsControllerResult.Failure(buildFailedFailure(e)))
            }
        }
    }

    private inner class AuthenticationCallbackImp(
        private val continuation: Continuation<CryptoActionsControllerResult<BiometricActionError>>,
    ) : BiometricPrompt.AuthenticationCallback() {
        @Keep
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            val description = errString.toString()
            // Each listed BiometricPrompt code maps to the BiometricActionError of the same
            // meaning and carries the system message. Any other code, such as a
            // hardware-unavailable code, becomes UnKnown and the system message is dropped.
            val error = when (errorCode) {
                BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> BiometricActionError.UnableToProcess(
                    description
                )

                BiometricPrompt.ERROR_TIMEOUT -> BiometricActionError.TimeOut(description)
                BiometricPrompt.ERROR_NO_SPACE -> BiometricActionError.NoSpace(description)
                BiometricPrompt.ERROR_CANCELED -> BiometricActionError.Canceled(description)
                BiometricPrompt.ERROR_LOCKOUT -> BiometricActionError.Lockout(description)
                BiometricPrompt.ERROR_NEGATIVE_BUTTON -> BiometricActionError.NegativeButton(description)
                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> BiometricActionError.LockoutPermanent(
                    description
                )
                BiometricPrompt.ERROR_USER_CANCELED -> BiometricActionError.UserCanceled(description)
                else -> BiometricActionError.UnKnown(null)
            }
            val cipherFailure = CryptoActionsControllerResult.Failure(error)
            continuation.resume(cipherFailure)
        }

        @Keep
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
        }

        @Keep
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // The unlocked cipher comes from the result's crypto object. If that cipher is null,
            // the caller receives Failure(UnKnown) rather than a success with no cipher.
            val biometricsCipher = result.cryptoObject?.cipher
            if (biometricsCipher != null) {
                val cipherSuccess = CryptoActionsControllerResult.Success(biometricsCipher)
                continuation.resume(cipherSuccess)
            } else {
                val cipherFailure =
                    CryptoActionsControllerResult.Failure(BiometricActionError.UnKnown(null))
                continuation.resume(cipherFailure)
            }
        }
    }
}
