package com.ts.coresdk.crypto.api

/**
 * Defines a base contract for strongly-typed cryptography-related errors within the application.
 *
 * This interface serves as a marker for different categories of errors that can occur
 * during cryptographic operations. Classes implementing this interface should represent
 * specific error conditions.
 *
 */
sealed interface BaseCryptographyError {

    /**
     * Nested class only; it is not a BaseCryptographyError and takes no message or cause.
     */
    class ParseException : RuntimeException()
}
