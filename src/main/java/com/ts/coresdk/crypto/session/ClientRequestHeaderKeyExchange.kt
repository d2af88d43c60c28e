/*
 * Gson header sent with a key exchange request, holding the type, the integer scheme and the value
 * y.
 */
package com.ts.coresdk.crypto.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClientRequestHeaderKeyExchange(
    @SerializedName("type")
    val type: String,
    @SerializedName("scheme")
    val scheme: Int,
    @SerializedName("y")
    val y: String
)
