package app.submit.model

import app.claim.model.ClaimItemList
import app.claim.model.DateText
import app.claim.model.ProviderInfo
import java.io.Serializable

/**
 * Serializable, so every field type must be serializable too; totalAmount defaults to 0.0 and both
 * flags to false.
 */
class ClaimSubmission(
    val claimType: ClaimCategory,
    val ownerInfo: DateText?,
    val contactInfo: DateText?,
    val billingInfo: DateText?,
    val claimItemsInfo: ClaimItemList,
    val paymentInfo: ProviderInfo?,
    val filesInfo: FilesInfo,
    val totalAmount: Double = 0.0,
    val isUrgent: Boolean = false,
    val isExpedited: Boolean = false,
) : Serializable
