/*
 * Gson header for an encrypted request, holding type, iv and crypto_session_id, all required.
 * RequestEnvelopEncryptedFormat carries a list of these.
 */
package com.ts.coresdk.crypto.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClientRequestHeaderEncryption(
    @SerializedName("type")
    val type: String,

    @SerializedName("iv")
    val iv: String,

    @SerializedName("crypto_session_id")
    val crypto_session_id: String
)
