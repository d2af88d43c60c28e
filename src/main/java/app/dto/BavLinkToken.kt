/*
 * Holds the result of a link-token request: the token, its expiration text, a hosted link URL and
 * user id, plus raw JSON, error text, request id, status code and success flag.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses; absent
 * keys come out as null.
 */
data class BavLinkToken(
    @Expose @SerializedName("LinkToken") val linkToken: String? = null,
    @Expose @SerializedName("Expiration") val expiration: String? = null,
    @Expose @SerializedName("HostedLinkUrl") val hostedLinkUrl: String? = null,
    @Expose @SerializedName("UserId") val userId: String? = null,
    @Expose @SerializedName("RawJson") val rawJson: String? = null,
    @Expose @SerializedName("Error") val error: String? = null,
    @Expose @SerializedName("RequestId") val requestId: String? = null,
    @Expose @SerializedName("StatusCode") val statusCode: Int? = null,
    @Expose @SerializedName("IsSuccessStatusCode") val isSuccessStatusCode: Boolean? = null
) {
    override fun toString(): String =
        "BavLinkTokenDTO(linkToken=$linkToken, expiration=$expiration, hostedLinkUrl=$hostedLinkUrl, userId=$userId, rawJson=$rawJson, error=$error, requestId=$requestId, statusCode=$statusCode, isSuccessStatusCode=$isSuccessStatusCode)"
}
