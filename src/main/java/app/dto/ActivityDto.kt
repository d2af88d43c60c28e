package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One activity row of an account statement, as the server sends it.
 */
data class ActivityDto(
    @Expose @SerializedName("Amount") var amount: Double,
    @Expose @SerializedName("AvailableBalance") var availableBalance: Double,
    @Expose @SerializedName("Description") var description: String,
    @Expose @SerializedName("ProcessedDate") var processedDate: String,
    @Expose @SerializedName("ProcessedDescription") var processedDescription: String,
    @Expose @SerializedName("StartDate") var startDate: String,
    @Expose @SerializedName("Status") var status: String,
    @Expose @SerializedName("TransactionDescription") var transactionDescription: String,
    @Expose @SerializedName("UnverifiedAmount") var unverifiedAmount: Double
)
