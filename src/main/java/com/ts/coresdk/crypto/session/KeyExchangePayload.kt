package com.ts.coresdk.crypto.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Top-level key exchange payload.
 */
@Keep
data class KeyExchangePayload(
    @SerializedName("data")
    val data: Any,
    @SerializedName("headers")
    val headers: List<Any>
)
