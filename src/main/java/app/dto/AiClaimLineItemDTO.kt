/*
 * Carries one claim line item between JSON and Kotlin through Gson, with each property bound to
 * its PascalCase key and the service date nested as a DateDTO.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class AiClaimLineItemDTO(

    @field:SerializedName("BenefitExpenseName")
    val benefitExpenseName: String?,

    @field:SerializedName("BenefitExpenseType")
    val benefitExpenseType: Long?,

    @field:SerializedName("Category")
    val category: String,

    @field:SerializedName("CategoryReason")
    val categoryReason: String?,

    @field:SerializedName("DependentId")
    val dependentId: Long?,

    @field:SerializedName("DiscountAmount")
    val discountAmount: Double?,

    @field:SerializedName("LineItemId")
    val lineItemId: Long,

    @field:SerializedName("LineItemName")
    val lineItemName: String?,

    @field:SerializedName("ProviderName")
    val providerName: String?,

    @field:SerializedName("ScannedAmount")
    val scannedAmount: Double?,

    @field:SerializedName("ServiceDate")
    val serviceDate: DateDTO?,

    @field:SerializedName("TaxAmount")
    val taxAmount: Double?,

    @field:SerializedName("TotalAmount")
    val totalAmount: Double?
)
