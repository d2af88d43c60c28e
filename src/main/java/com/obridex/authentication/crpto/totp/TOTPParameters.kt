/*
 * Holds the optional TOTP setup fields, all as nullable strings, in a serializable form.
 */
package com.obridex.authentication.crpto.totp

import kotlinx.serialization.Serializable

@Serializable
data class TOTPParameters(
    val issuer: String?,
    val label: String?,
    val digits: String?,
    val period: String?,
    val secret: String?,
    val algorithm: String?
)
