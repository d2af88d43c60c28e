/*
 * Gson request body model. eventType defaults to a fixed string and is serialized as event_type.
 */
package com.ts.coresdk.crypto.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClientRequestBodyKeyExchange(
    @SerializedName("event_type")
    val eventType: String = "Hello Encrypted World"
)
