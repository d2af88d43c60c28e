package app.passkey

import com.obridex.authentication.pincode.PinCodeAuthenticationInput
import com.obridex.authentication.pincode.PinCodeRegistrationInput
import com.obridex.authentication.pincode.PinCodeUnregistrationInput
import com.obridex.authentication.pincode.TSPinCodeAuthenticationResult
import com.obridex.authentication.pincode.TSPinCodeRegistrationResult
import com.obridex.authentication.pincode.TSPinCodeUnregistrationResult

/**
 * A PIN code authenticator: registers a PIN-protected key for a user, signs a challenge with it
 * once the PIN is given again, and removes it. [AUTHENTICATOR_ID] marks its enrollment records.
 */
abstract class PinCodeAuthenticatorBase {

    /** The signed challenge, or null when the user has no PIN enrollment. */
    abstract suspend fun authenticate(input: PinCodeAuthenticationInput): TSPinCodeAuthenticationResult?

    abstract suspend fun register(input: PinCodeRegistrationInput): TSPinCodeRegistrationResult

    abstract suspend fun unregister(input: PinCodeUnregistrationInput): TSPinCodeUnregistrationResult

    companion object {
        /** The authenticatorID of PIN code enrollment records. */
        const val AUTHENTICATOR_ID = "pin_code"
    }
}
