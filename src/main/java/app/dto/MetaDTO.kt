/*
 * Response metadata: a request id and the HTTP status, held as a string in httpsStatus.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MetaDTO(
        @Expose
        @SerializedName("requestId")
        val requestId: String,
        @Expose
        @SerializedName("httpStatus")
        val httpsStatus: String
)
