/*
 * Holds one account activity entry as Gson maps it to and from JSON, with amounts and balances as
 * Double and every date and status kept as the raw string from the JSON.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class ActivityDTO(
    @field:Expose @field:SerializedName("Amount") val amount: Double,
    @field:Expose @field:SerializedName("AvailableBalance") val availableBalance: Double,
    @field:Expose @field:SerializedName("Description") val description: String,
    @field:Expose @field:SerializedName("ProcessedDate") val processedDate: String,
    @field:Expose @field:SerializedName("ProcessedDescription") val processedDescription: String,
    @field:Expose @field:SerializedName("StartDate") val startDate: String,
    @field:Expose @field:SerializedName("Status") val status: String,
    @field:Expose @field:SerializedName("TransactionDescription") val transactionDescription: String,
    @field:Expose @field:SerializedName("UnverifiedAmount") val unverifiedAmount: Double
)
