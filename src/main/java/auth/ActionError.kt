package auth

import com.obridex.authentication.crpto.CryptoError

/**
 * A crypto action error that keeps the throwable which caused it.
 */
interface ActionError : CryptoError {
    val t: Throwable?
}
