package com.elrifen.d_entity.bean

/**
 * providerName, serviceDate and processingError may be null, but both lists are always present.
 */
data class AiClaimStatusResponseEntity(
    val aiClaimId: String,
    val lineItems: List<AiClaimLineItemEntity>,
    val processingError: AiClaimProcessingError?,
    val status: AiClaimStatus,
    val providerName : String?,
    val serviceDate: WWDate?,
    val supportedExpenseTypes: List<SupportedExpenseTypeEntity>
)
