/*
 * Result of a crypto action: a string on success, or any error otherwise.
 */
package auth

sealed interface CryptoActionResult {
    data class Success(val result: String): CryptoActionResult
    data class Failure(val error: Any?): CryptoActionResult
}
