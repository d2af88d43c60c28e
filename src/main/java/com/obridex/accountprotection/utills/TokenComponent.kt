package com.obridex.accountprotection.utills

/**
 * The dot-separated parts of a JWT, in token order: TokenValidator picks a part by its ordinal.
 */
internal enum class TokenComponent {
    Header,
    Payload,
    Signature
}
