package com.obridex.authentication.crpto

/**
 * Used to encapsulate encryption and decryption action result, with result or error object.
 */
sealed interface CryptoActionResult<out T> {
    /**
     * Typed with Nothing, so a Success fits any CryptoActionResult<T> through the out variance.
     */
    data class Success(val result: String) : CryptoActionResult<Nothing>
    data class Failure<T>(val error: T) : CryptoActionResult<T>
    class ParseException() : RuntimeException()
}
