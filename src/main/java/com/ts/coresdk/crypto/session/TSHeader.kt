package com.ts.coresdk.crypto.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * TSHeader.kt
 *
 * This file defines the [TSHeader] data class, which encapsulates the cryptographic session header.
 * It contains key metadata used for cryptographic negotiation, identification, and encrypted payload context.
 */


/**
 * Represents the cryptographic session header.
 *
 * This data class contains the metadata for the cryptographic
 * session, including session type, encryption parameters and session ID.
 *
 */
@Keep
internal data class TSHeader(

    @SerializedName("type")
    val type: String,

    @SerializedName("scheme")
    val scheme: Int?,

    @SerializedName("y")
    val y: String?,

    @SerializedName("iv")
    val iv: String?,

    @SerializedName("crypto_session_id")
    val cryptoSessionId: String,

    @SerializedName("echo_y")
    val data: String?,
)
