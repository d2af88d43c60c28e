package com.elrifen.d_entity.bean

/**
 * providerName, serviceDate and taxRateType may be null, but both lists are always present.
 */
data class AiClaimStatusResponse(
    val claimId: String,
    val lineItems: List<AiClaimLineItemEntity>,
    val taxRateType: TaxRateType?,
    val status: Category,
    val providerName : String?,
    val serviceDate: WWDate?,
    val supportedExpenseTypes: List<SupportedExpenseTypeEntity>
)
