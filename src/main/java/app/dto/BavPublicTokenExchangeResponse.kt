/*
 * Holds the reply to a public-token exchange: account list, payment numbers and item, with the
 * same raw JSON, error, request id and status fields as BavLinkToken.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable with null defaults, so an object that holds only error and status fields
 * is valid; check isSuccessStatusCode or error before reading accounts or numbers.
 */
data class BavPublicTokenExchangeResponse(
    @Expose @SerializedName("Accounts") val accounts: List<AccountDTO>? = null,
    @Expose @SerializedName("Numbers") val numbers: PaymentNumbers? = null,
    @Expose @SerializedName("Item") val item: ItemDTO? = null,
    @Expose @SerializedName("RawJson") val rawJson: String? = null,
    @Expose @SerializedName("Error") val error: String? = null,
    @Expose @SerializedName("RequestId") val requestId: String? = null,
    @Expose @SerializedName("StatusCode") val statusCode: Int? = null,
    @Expose @SerializedName("IsSuccessStatusCode") val isSuccessStatusCode: Boolean? = null
) {
    override fun toString(): String =
        "BavPublicTokenExchangeResponseDTO(accounts=$accounts, numbers=$numbers, item=$item, rawJson=$rawJson, error=$error, requestId=$requestId, statusCode=$statusCode, isSuccessStatusCode=$isSuccessStatusCode)"
}
