package app.auth

import android.util.Base64
import org.json.JSONObject

/**
 * Reads the exp claim of a JWT payload; the signature is not verified.
 * A token that cannot be parsed counts as expired.
 */
object JwtExpiry {

    /**
     * The token is read without checking its signature, so this answer only decides expiry, never
     * authenticity.
     */
    fun isExpired(token: String): Boolean {
        val exp = try {
            val parts = token.split(".")
            if (parts.size < 2) return true
            val payload = parts[1]
            val decoded = Base64.decode(payload, Base64.URL_SAFE)
            val json = JSONObject(String(decoded, Charsets.UTF_8))
            json.getLong("exp")
        } catch (e: Exception) {
            return true
        }
        // exp is in whole seconds, so a token stays valid through its exp second: exp 1000 at now
        // 1000 is not expired.
        return (System.currentTimeMillis() / 1000L) > exp
    }
}
