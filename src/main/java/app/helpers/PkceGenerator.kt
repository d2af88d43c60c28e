/*
 * Creates PKCE S256 values for an authorization request and keeps the latest ones in shared state.
 * newCodeChallenge stores a fresh verifier in codeVerifier and returns the unpadded base64url
 * SHA-256 of its ASCII bytes, so codeVerifier must be read after that call and before the next
 * one. refreshState likewise stores a new random state, while generateState returns one without
 * storing it.
 */
package app.helpers

import com.elrifen.c_business.utils.`PKCEUtil$Exception` as Exception
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

object PkceGenerator {

    var codeVerifier: String = ""
        private set

    var state: String = ""
        private set

    fun refreshState(): String? {
        return try {
            generateState().also { state = it }
        } catch (e: Exception) {
            null
        }
    }

    fun newCodeChallenge(): String? {
        return try {
            generateCodeVerifier().also { codeVerifier = it }
                .let { computeCodeChallenge(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun computeCodeChallenge(verifier: String): String {
        val bytes = verifier.toByteArray(Charset.forName("US-ASCII"))
        val digest = MessageDigest.getInstance("SHA-256").apply {
            update(bytes, 0, bytes.size)
        }.digest()
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
    }

    private fun generateCodeVerifier(): String {
        // 64 random bytes encode without padding to an 86-character verifier; the 16 bytes in
        // generateState give 22 characters.
        val bytes = ByteArray(64).also { SecureRandom().nextBytes(it) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    fun generateState(): String {
        val bytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

}
