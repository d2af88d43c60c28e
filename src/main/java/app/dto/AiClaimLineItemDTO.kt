package app.dto

import com.google.gson.annotations.SerializedName as JsonName

data class AiClaimLineItemDTO(

    @field:JsonName("BenefitExpenseName")
    val benefitExpenseName: String?,

    @field:JsonName("BenefitExpenseType")
    val benefitExpenseType: Long?,

    @field:JsonName("Category")
    val category: String,

    @field:JsonName("CategoryReason")
    val categoryReason: String?,

    @field:JsonName("DependentId")
    val dependentId: Long?,

    @field:JsonName("DiscountAmount")
    val discountAmount: Double?,

    @field:JsonName("LineItemId")
    val lineItemId: Long,

    @field:JsonName("LineItemName")
    val lineItemName: String?,

    @field:JsonName("ProviderName")
    val providerName: String?,

    @field:JsonName("ScannedAmount")
    val scannedAmount: Double?,

    @field:JsonName("ServiceDate")
    val serviceDate: DateDTO?,

    @field:JsonName("TaxAmount")
    val taxAmount: Double?,

    @field:JsonName("TotalAmount")
    val totalAmount: Double?
)
