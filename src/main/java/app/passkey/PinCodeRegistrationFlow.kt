/*
 * Registers a user's PIN through PinCodeAuthenticator and passes any returned result to the
 * caller's callback on the Main dispatcher.
 */
package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.pincode.PinCodeRegistrationInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pincode.PinCodeAuthenticator
import com.obridex.authentication.pincode.TSPinCodeRegistrationResult
import com.obridex.authentication.pincode.TSPinCodeRegistrationError

class PinCodeRegistrationFlow(
    private val authenticator: PinCodeAuthenticator,
    private val userId: String,
    private val pinCode: String,
    private val callback: TSAuthCallback<TSPinCodeRegistrationResult, TSPinCodeRegistrationError>
) {
    /**
     * Registers the PIN code via [PinCodeAuthenticator.register]. If an implementation is returned,
     * invokes [TSAuthCallback.success] on the Main dispatcher.
     */
    suspend fun CoroutineScope.runSuspend() {
        // Exceptions thrown by register propagate out of runSuspend, so they reach an exception
        // handler only if the caller's coroutine has one installed.
        val impl = authenticator.register(PinCodeRegistrationInput(userId, pinCode))
        // When the result is null, this method invokes no callback.
        if (impl != null) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.success(impl)
            }
        }
    }
}
