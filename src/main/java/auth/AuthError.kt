package auth

import com.obridex.authentication.crpto.CryptoError

/**
 * A crypto action error of a key that the user unlocks (biometric authentication).
 */
interface AuthError : CryptoError
