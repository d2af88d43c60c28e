package com.obridex.authentication

import androidx.annotation.Keep

/**
 * Represents optional initialization parameters for the SDK
 * @param webAuthnInitOptions optional WebAuthn route overrides
 */
@Keep
public data class TSAuthenticationInitOptions

(val webAuthnInitOptions: TSWebAuthnApiPaths?) {
    // Inside this class, an unqualified NullPointerException resolves to this nested type.
    class NullPointerException : RuntimeException()
}
