package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Every field is non-null with no default, so each of the nine values must be supplied to build an
 * instance. Dates stay as raw strings and are never parsed here.
 */
data class ActivityDTO(
    @field:SerializedField @field:SerializedName("Amount") val amount: Double,
    @field:SerializedField @field:SerializedName("AvailableBalance") val availableBalance: Double,
    @field:SerializedField @field:SerializedName("Description") val description: String,
    @field:SerializedField @field:SerializedName("ProcessedDate") val processedDate: String,
    @field:SerializedField @field:SerializedName("ProcessedDescription") val processedDescription: String,
    @field:SerializedField @field:SerializedName("StartDate") val startDate: String,
    @field:SerializedField @field:SerializedName("Status") val status: String,
    @field:SerializedField @field:SerializedName("TransactionDescription") val transactionDescription: String,
    @field:SerializedField @field:SerializedName("UnverifiedAmount") val unverifiedAmount: Double
)
