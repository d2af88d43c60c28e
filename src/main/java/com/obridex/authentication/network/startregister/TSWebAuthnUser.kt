package com.obridex.authentication.network.startregister

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The user a WebAuthn credential is registered for (WebAuthn "user": base64url id, name and
 * display name).
 */
@Serializable
@Keep
data class TSWebAuthnUser(
    val id: String,
    val name: String,
    val displayName: String,
)
