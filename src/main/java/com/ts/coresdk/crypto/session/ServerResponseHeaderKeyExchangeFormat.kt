/*
 * Gson model of a key exchange response header. It maps scheme and y directly, and maps the JSON
 * key crypto_session_id onto cryptoSessionId.
 */
package com.ts.coresdk.crypto.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServerResponseHeaderKeyExchangeFormat(
    @SerializedName("scheme")
    val scheme: Int,
    @SerializedName("crypto_session_id")
    val cryptoSessionId: String,
    @SerializedName("y")
    val y: String
)
