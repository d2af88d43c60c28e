package app.dto

import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Every field is non-null with no default, so each of the nine values must be supplied to build an
 * instance. Dates stay as raw strings and are never parsed here.
 */
data class ActivityDTO(
    @field:SerializedField @field:JsonName("Amount") val amount: Double,
    @field:SerializedField @field:JsonName("AvailableBalance") val availableBalance: Double,
    @field:SerializedField @field:JsonName("Description") val description: String,
    @field:SerializedField @field:JsonName("ProcessedDate") val processedDate: String,
    @field:SerializedField @field:JsonName("ProcessedDescription") val processedDescription: String,
    @field:SerializedField @field:JsonName("StartDate") val startDate: String,
    @field:SerializedField @field:JsonName("Status") val status: String,
    @field:SerializedField @field:JsonName("TransactionDescription") val transactionDescription: String,
    @field:SerializedField @field:JsonName("UnverifiedAmount") val unverifiedAmount: Double
)
