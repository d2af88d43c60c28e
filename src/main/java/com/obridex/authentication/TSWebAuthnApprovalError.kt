package com.obridex.authentication

import androidx.annotation.Keep

/**
 * Sealed class representing different types of errors that can occur during WebAuthn approval.
 *
 * @property message A human-readable error message.
 * @property throwable An optional underlying exception that caused the error.
 */
@Keep
sealed class TSWebAuthnApprovalError(
    val message: String,
    val throwable: Throwable? = null
) {

    /**
     * Indicates that the request could not be validated.
     *
     * @property errorMessage A human-readable error message.
     */
    @Keep
    data class RequestCannotBeValidated(
        val errorMessage: String,
        val exception: Throwable
    ) : TSWebAuthnApprovalError(message = errorMessage, throwable = exception)

    /**
     * Unlike the cases around it, this is a RuntimeException to be thrown, not a
     * TSWebAuthnApprovalError value, so an exhaustive when over the sealed class needs no branch
     * for it. Being nested rather than inner, it holds no reference to an error instance. It is
     * open, so it may be subclassed, and it takes no message or cause.
     */
    open class ArrayOutOfBoundsException : RuntimeException()

    /**
     * General WebAuthn/passkey error.
     * Carries the [errorMessage] string and the underlying [exception].
     */
    @Keep
    data class GeneralPasskeyError(
        val errorMessage: String,
        val exception: Throwable
    ) : TSWebAuthnApprovalError(errorMessage, exception)

    /** User cancelled the operation. */
    @Keep
    data class UserCancelled(
        val errorMessage: String,
        val exception: Throwable
    ) : TSWebAuthnApprovalError(
        message = errorMessage, throwable = exception
    )


    /** Password credential type encountered but not supported. */
    @Keep
    data class PasswordCredentialsNotSupported(
        val errorMessage: String
    ) : TSWebAuthnApprovalError(message = errorMessage)

    /** Returned credential was of an unexpected type. */
    @Keep
    data class UnexpectedTypeOfCredential(
        val errorMessage: String
    ) : TSWebAuthnApprovalError(message = errorMessage)

    /** No registered credentials available. */
    @Keep
    data class NoRegisteredCredentials(
        val errorMessage: String
    ) : TSWebAuthnApprovalError(message = errorMessage)

    /** Custom credential type encountered but not supported. */
    @Keep
    data class CustomCredentialsNotSupported(
        val errorMessage: String
    ) : TSWebAuthnApprovalError(message = errorMessage)

    /**
     * The operation was interrupted.
     */
    @Keep
    data class InterruptedError(
        val errorMessage: String,
        val exception: Throwable
    ) : TSWebAuthnApprovalError(message = errorMessage, throwable = exception)

    /**
     * The credential is not supported.
     */
    @Keep
    data class CredentialUnsupported(
        val errorMessage: String,
        val exception: Throwable
    ) : TSWebAuthnApprovalError(message = errorMessage, throwable = exception)

    /**
     * No credentials were found.
     */
    @Keep
    data class NoCredentials(
        val errorMessage: String,
        val exception: Throwable? = null
    ) : TSWebAuthnApprovalError(message = errorMessage, throwable = exception)

    /**
     * The SDK is not initialized.
     */
    @Keep
    data class SDKNotInitialized(val errorMessage: String) : TSWebAuthnApprovalError(message = errorMessage, throwable = null)

    /**
     * Network connectivity or transport failure.
     */
    @Keep
    data class NetworkError(
        val errorMessage: String,
        val exception: Throwable? = null
    ) : TSWebAuthnApprovalError(message = errorMessage, throwable = exception)

    /**
     * An unexpected internal error occurred.
     */
    @Keep
    data class InternalError(
        val errorMessage: String,
        val exception: Throwable? = null
    ) : TSWebAuthnApprovalError(message = errorMessage, throwable = exception)

    /**
     * The client could not be found.
     */
    @Keep
    data class ClientNotFound(val errorMessage: String) : TSWebAuthnApprovalError(message = errorMessage)

    /**
     * The target user could not be found.
     */
    @Keep
    data class UserNotFound(val errorMessage: String) : TSWebAuthnApprovalError(message = errorMessage)

    /**
     * The domain is invalid.
     */
    @Keep
    data class InvalidDomain(val errorMessage: String) : TSWebAuthnApprovalError(message = errorMessage)

    /**
     * Operation not supported.
     */
    @Keep
    data class Unsupported(val errorMessage: String) : TSWebAuthnApprovalError(message = errorMessage)
}
