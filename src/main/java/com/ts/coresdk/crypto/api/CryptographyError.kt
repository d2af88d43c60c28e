package com.ts.coresdk.crypto.api

import androidx.annotation.Keep

/**
 * Base class for cryptography errors.
 *
 * @property errorMessage A human-readable message describing the error.
 * @property throwable An optional underlying `Throwable` that caused the error.
 */
@Keep
sealed class CryptographyError(
    open val errorMessage: String,
    open val throwable: Throwable?
) : BaseCryptographyError {
    /**
     * Nested exception, not a CryptographyError, so an exhaustive `when` over this sealed class
     * covers only the three failure classes below. Inside this class and its nested subclasses, an
     * unqualified IOException names this type, not java.io.IOException.
     */
    class IOException : RuntimeException()

    /**
     * An error that occurred during the loading of a key.
     */
    data class LoadKeyFailure(
        override val errorMessage: String,
        override val throwable: Throwable?
    ) : CryptographyError(errorMessage, throwable) {
        // The string form is reported under the name LoadKeyFailed.
        override fun toString(): String = "LoadKeyFailed(errorMessage=$errorMessage, throwable=$throwable)"
    }

    /**
     * An error that occurred during the generation of a key.
     */
    data class GenerateKeyFailure(
        override val errorMessage: String,
        override val throwable: Throwable?
    ) : CryptographyError(errorMessage, throwable) {
        // The string form is reported under the name GenerateKeyFailed.
        override fun toString(): String = "GenerateKeyFailed(errorMessage=$errorMessage, throwable=$throwable)"
    }

    /**
     * An internal error that occurs within the cryptography module.
     */
    data class InternalFailure(
        override val errorMessage: String,
        override val throwable: Throwable?
    ) : CryptographyError(errorMessage, throwable) {
        // The string form is reported under the name InternalError.
        override fun toString(): String = "InternalError(errorMessage=$errorMessage, throwable=$throwable)"
    }
}
