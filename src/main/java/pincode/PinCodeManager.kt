/*
 * Each call wraps its arguments in the matching input object and hands it to the one authenticator
 * created with the manager. All three are suspend functions, so they must run inside a coroutine.
 * Results pass back unchanged, except a null authentication result.
 */
package pincode

import com.obridex.authentication.pincode.PinCodeAuthenticationInput
import com.obridex.authentication.pincode.PinCodeRegistrationInput
import com.obridex.authentication.pincode.PinCodeUnregistrationInput
import com.obridex.authentication.pincode.TSPinCodeAuthenticationResult
import com.obridex.authentication.pincode.TSPinCodeRegistrationResult
import com.obridex.authentication.pincode.TSPinCodeUnregistrationResult

/**
 * PIN code registration, authentication and removal for one user through [PinCodeAuthenticator].
 * A user with no stored PIN registration makes authentication throw.
 */
class PinCodeManager {

    private val authenticator = PinCodeAuthenticator()

    suspend fun registerPinCode(userID: String, pinCode: String): TSPinCodeRegistrationResult =
        authenticator.register(PinCodeRegistrationInput(userID, pinCode))

    /**
     * The challenge is passed along with the user id and PIN, and the null check here is what
     * turns a missing registration into the exception.
     */
    suspend fun authenticatePinCode(userID: String, pinCode: String, challenge: String): TSPinCodeAuthenticationResult =
        authenticator.authenticate(PinCodeAuthenticationInput(userID, pinCode, challenge))
            ?: throw IllegalStateException("Couldn't find registration data for pin code authenticator")

    suspend fun unregisterPinCode(userID: String): TSPinCodeUnregistrationResult =
        authenticator.unregister(PinCodeUnregistrationInput(userID))
}
