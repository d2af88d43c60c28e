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
) : Serializable {
    /**
     * The names ClaimSummaryMapper.buildSummary passes: the three dates, items and provider in the
     * order of the fields above, km (a mileage or an amount) as the total, approved as expedited.
     */
    constructor(claimCategory: ClaimCategory, fromDate: DateText?, toDate: DateText?, otherDate: DateText?,
                claimItems: ClaimItemList, provider: ProviderInfo?, filesInfo: FilesInfo, isUrgent: Boolean,
                km: Double = 0.0, approved: Boolean = false) :
            this(claimCategory, fromDate, toDate, otherDate, claimItems, provider, filesInfo, km, isUrgent, approved)
}
