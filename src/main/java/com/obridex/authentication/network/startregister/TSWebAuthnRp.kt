package com.obridex.authentication.network.startregister

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The relying party of a WebAuthn registration (WebAuthn "rp": its id and display name).
 */
@Serializable
@Keep
data class TSWebAuthnRp(
    val id: String? = null,
    val name: String,
)
