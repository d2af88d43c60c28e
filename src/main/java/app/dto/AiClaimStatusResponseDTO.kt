/*
 * Holds an AI claim's status reply; Gson maps each capitalized JSON key onto its Kotlin property
 * through @SerializedName.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Dependents, mileage rates and version are private, so outside code reads only the other fields,
 * and line items, plans and expense types are nullable.
 */
data class AiClaimStatusResponseDTO(
    @SerializedName("AiClaimId") val aiClaimId: String,
    @SerializedName("Dependents") private val dependents: List<Any?>,
    @SerializedName("LineItems") val lineItems: List<AiClaimLineItemDTO>?,
    @SerializedName("MemberPlans") val memberPlans: List<MemberPlanDTO>?,
    @SerializedName("MileageRates") private val mileageRates: List<Any?>,
    @SerializedName("ProcessingError") val processingError: ProcessingError? = null,
    @SerializedName("Status") val status: String,
    @SerializedName("SupportedExpenseTypes") val supportedExpenseTypes: List<SupportedExpenseTypeDTO>?,
    @SerializedName("Version") private val version: String,
)
