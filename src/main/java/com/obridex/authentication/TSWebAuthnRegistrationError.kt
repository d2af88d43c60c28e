package com.obridex.authentication

import androidx.annotation.Keep

/**
 * Errors returned from registration operations
 */
@Keep
sealed class TSWebAuthnRegistrationError(
    val errorMessage: String, val throwable: Throwable?,
) {

    /**
     * TSWebAuthnRegistrationError.SDKNotInitialized
     *
     * SDK not initalized
     * @param message detail
     *
     * */
    @Keep
    data class SDKNotInitialized(
        val message: String,
    ) : TSWebAuthnRegistrationError(message, null)

    /**
     * TSWebAuthnRegistrationError.NetworkError
     *
     * Network requesst failed
     * @param message detail
     * @param t exception
     *
     * */
    @Keep
    data class NetworkError(
        val message: String,
        val t: Throwable? = null,
    ) : TSWebAuthnRegistrationError(message, t)

    /**
     * TSWebAuthnRegistrationError.InternalError
     *
     * [NullPointerException], [IOException], configuration error etc
     * @param message detail
     * @param t exception
     *
     * */
    @Keep
    data class InternalError(
        val message: String,
        val t: Throwable? = null,
    ) : TSWebAuthnRegistrationError(message, t)

    /**
     * TSWebAuthnRegistrationError.GeneralPasskeyError
     *
     *  api errors related to authentication process
     * @param message detail
     * @param t exception
     *
     * */
    @Keep
    data class GeneralPasskeyError(
        val message: String,
        val t: Throwable,
    ) : TSWebAuthnRegistrationError(message, t)

    /**
     * TSWebAuthnRegistrationError.RequestCannotBeValidated
     *
     *  origin and/or rpID is invalid. Either wyou need to enable associatedDomain for iOS,
     *  or modify server side to accomodate for Android deepLink.
     * @param message detail
     * @param t exception
     *
     * */
    @Keep
    data class RequestCannotBeValidated(
        val message: String,
        val t: Throwable,
    ) : TSWebAuthnRegistrationError(message, t)

    /**
     * TSWebAuthnRegistrationError.UserCancelled
     *
     * User cancelled registration
     * @param message detail
     * @param t exception
     *
     * */
    @Keep
    data class UserCancelled(
        val message: String,
        val t: Throwable,
    ) : TSWebAuthnRegistrationError(message, t)

    /**
     * TSWebAuthnRegistrationError.CreateCredentialsInterrupted
     *
     * Credential creation was interrupted
     * @param message detail
     * @param t exception
     *
     * */
    @Keep
    data class CreateCredentialsInterrupted(
        val message: String,
        val t: Throwable,
    ) : TSWebAuthnRegistrationError(message, t)

    /**
     * TSWebAuthnRegistrationError.ProviderConfigurationError
     *
     * There was an error with either hardware or the configuration of the passkey provider
     * @param message detail
     * @param t exception
     *
     * */
    @Keep
    data class ProviderConfigurationError(
        val message: String,
        val t: Throwable,
    ) : TSWebAuthnRegistrationError(message, t)

    /**
     * TSWebAuthnRegistrationError.ClientNotFound
     *
     * Client could not be found by id in cache
     * @param message detail
     *
     * */
    @Keep
    data class ClientNotFound(
        val message: String,
    ) : TSWebAuthnRegistrationError(message, null)

    /**
     * TSWebAuthnRegistrationError.UserNotFound
     *
     * User could not be found by id in cache
     * @param message detail
     *
     * */
    @Keep
    data class UserNotFound(
        val message: String,
    ) : TSWebAuthnRegistrationError(message, null)

    /**
     * TSWebAuthnRegistrationError.RegistrationUsernameMismatch
     *
     * Registering user mismatches that in the initial options request
     * @param message detail
     *
     * */
    @Keep
    data class RegistrationUsernameMismatch(
        val message: String,
    ) : TSWebAuthnRegistrationError(message, null)

    /**
     * TSWebAuthnRegistrationError.UserIdMismatch
     *
     * There was a mismatch in user id and the cache
     * @param message detail
     *
     * */
    @Keep
    data class UserIdMismatch(
        val message: String,
    ) : TSWebAuthnRegistrationError(message, null)

    /**
     * TSWebAuthnRegistrationError.InvalidDomain
     *
     * rpID is invalid. Either wyou need to enable associatedDomain for iOS,
     *  or set your AssetLinks
     * @param message detail
     *
     * */
    @Keep
    data class InvalidDomain(
        val message: String,
    ) : TSWebAuthnRegistrationError(message, null)

    /**
     * TSWebAuthnRegistrationError.Unsupported
     *
     * TSWebAuthnRegistrationError.Unsupported
     * @param message detail
     *
     * */
    @Keep
    data class Unsupported(
        val message: String,
    ) : TSWebAuthnRegistrationError(message, null)

    /**
     * Inside this class the simple name NullPointerException means this nested type, not
     * java.lang.NullPointerException, so the [NullPointerException] link in InternalError's KDoc
     * points here. The two types are unrelated: a platform NullPointerException is not an instance
     * of this class, and a catch or is-check on one never matches the other. It is a nested class,
     * not inner, so it holds no reference to any error instance and is created as
     * TSWebAuthnRegistrationError.NullPointerException(). It extends RuntimeException, not
     * TSWebAuthnRegistrationError, so it is not one of the sealed cases and a when over the error
     * type stays exhaustive without it. The no-argument RuntimeException constructor leaves
     * message and cause null. Because the class is open, code outside it can subclass it.
     */
    open class NullPointerException : RuntimeException()

    /** An error whose kind is not known yet; errorCode -1 until the server's code is known. */
    @Keep
    data class Unknown(val message: String, val errorCode: Int = -1) : TSWebAuthnRegistrationError(message, null)

    /** The WebAuthn ceremony failed for a reason the server's answer does not name. */
    @Keep
    data class CeremonyFailed(val message: String) : TSWebAuthnRegistrationError(message, null)
}
