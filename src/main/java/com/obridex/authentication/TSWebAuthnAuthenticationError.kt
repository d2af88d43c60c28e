package com.obridex.authentication

import androidx.annotation.Keep

/**
 * Sealed class representing possible errors during the WebAuthn authentication process.
 *
 * Each error contains an error message string and an optional [Throwable] that holds the underlying exception if available.
 *
 * @property eM A string that describes the error.
 * @property tw The underlying exception, if any, that caused the error.
 */
@Keep
sealed class TSWebAuthnAuthenticationError(
    val eM: String,
    val tw: Throwable? = null
) {

    @Keep
    data class SDKNotInitialized(val message: String) : TSWebAuthnAuthenticationError(message, null)

    @Keep
    data class NetworkError(val message: String, val t: Throwable? = null): TSWebAuthnAuthenticationError(eM = message, tw = t)

    @Keep
    data class InternalError(val message: String, val t: Throwable? = null): TSWebAuthnAuthenticationError(eM = message, tw = t)

    /**
     * This case and those through UserCancelled, plus InterruptedError and CredentialUnsupported,
     * require a cause, so tw is never null for them.
     */
    @Keep
    data class GeneralPasskeyError(val message: String, val t: Throwable): TSWebAuthnAuthenticationError(eM = message, tw = t)

    @Keep
    data class RequestCannotBeValidated(val message: String, val t: Throwable): TSWebAuthnAuthenticationError(eM = message, tw = t)

    @Keep
    data class UserCancelled(val message: String, val t: Throwable): TSWebAuthnAuthenticationError(eM = message, tw = t)

    /**
     * Built from a message only, so tw is always null here and in the next two cases.
     */
    @Keep
    data class CustomCredentialsNotSupported(val message: String): TSWebAuthnAuthenticationError(message)

    @Keep
    data class PasswordCredentialsNotSupported(val message: String): TSWebAuthnAuthenticationError(message)

    @Keep
    data class UnexpectedTypeOfCredential(val message: String): TSWebAuthnAuthenticationError(message)

    /**
     * Extends RuntimeException, not this sealed class, so it can be thrown but is not a case that
     * a when over TSWebAuthnAuthenticationError must cover.
     */
    open class ParseException: RuntimeException()

    @Keep
    data class NoRegisteredCredentials(val message: String) : TSWebAuthnAuthenticationError(message)

    /**
     * The message property here is named s, not message.
     */
    @Keep
    data class InterruptedError(val s: String, val t: Throwable): TSWebAuthnAuthenticationError(eM = s, tw = t)

    @Keep
    data class CredentialUnsupported(val s: String, val t: Throwable): TSWebAuthnAuthenticationError(eM = s, tw = t)

    @Keep
    data class ClientNotFound(val message: String): TSWebAuthnAuthenticationError(eM = message)

    @Keep
    data class UserNotFound(val message: String): TSWebAuthnAuthenticationError(eM = message)

    @Keep
    data class InvalidDomain(val message: String): TSWebAuthnAuthenticationError(eM = message)

    @Keep
    data class Unsupported(val message: String): TSWebAuthnAuthenticationError(eM = message)

    @Keep
    data class NoCredentials(val message: String, val t: Throwable? = null) : TSWebAuthnAuthenticationError(eM = message, tw = t)

    /** An error whose kind is not known yet; errorCode -1 until the server's code is known. */
    @Keep
    data class Unknown(val message: String, val errorCode: Int = -1): TSWebAuthnAuthenticationError(eM = message)

    /** The WebAuthn ceremony failed for a reason the server's answer does not name. */
    @Keep
    data class CeremonyFailed(val message: String): TSWebAuthnAuthenticationError(eM = message)
}
