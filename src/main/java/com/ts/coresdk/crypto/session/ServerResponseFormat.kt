/*
 * Gson model of a server reply: numeric error_code, error_message, headers of a caller-chosen
 * type, and a data string that can be reassigned.
 */
package com.ts.coresdk.crypto.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServerResponseFormat<T>(
    @SerializedName("error_code")
    val error_code: Int,
    @SerializedName("error_message")
    val error_message: String,
    @SerializedName("headers")
    val headers: List<T>,
    @SerializedName("data")
    var data: String
) {
    open class NullPointerException : RuntimeException()
}
