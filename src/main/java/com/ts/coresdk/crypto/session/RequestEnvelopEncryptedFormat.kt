/*
 * Gson envelope for an encrypted request. It holds ClientRequestHeaderEncryption headers, an
 * optional list of enc_headers strings and a data string, and all three fields are mutable.
 */
package com.ts.coresdk.crypto.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestEnvelopEncryptedFormat(
    @SerializedName("headers")
    var headers: List<ClientRequestHeaderEncryption>,

    @SerializedName("enc_headers")
    var encHeaders: List<String>?,

    @SerializedName("data")
    var data: String
)
