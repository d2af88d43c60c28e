package app.passkey

import com.obridex.authentication.TSWebAuthnAuthenticationError
import com.obridex.authentication.TSWebAuthnRegistrationError

/**
 * Names a WebAuthn error from the server's status code and message, as an error of the fallback's
 * type; the fallback stands when the code names no known kind or there is no message.
 */
object TSSdkErrorMapper {

    @Suppress("UNCHECKED_CAST")
    fun <T> map(errorCode: Int, message: String?, throwable: Throwable?, fallback: T): T {
        val text = message ?: return fallback
        return when (fallback) {
            is TSWebAuthnAuthenticationError -> when (errorCode) {
                -1 -> TSWebAuthnAuthenticationError.NetworkError(text, throwable)
                404 -> TSWebAuthnAuthenticationError.UserNotFound(text)
                in 500..599 -> TSWebAuthnAuthenticationError.InternalError(text, throwable)
                else -> fallback
            } as T
            is TSWebAuthnRegistrationError -> when (errorCode) {
                -1 -> TSWebAuthnRegistrationError.NetworkError(text, throwable)
                404 -> TSWebAuthnRegistrationError.UserNotFound(text)
                in 500..599 -> TSWebAuthnRegistrationError.InternalError(text, throwable)
                else -> fallback
            } as T
            else -> fallback
        }
    }
}
