/*
 * Works out the claim type of a claim entity. For unverified and denied transactions, the type is
 * derived from their numeric index and transaction type text through resolveBenefitType and
 * classifyClaimType. Any other entity keeps its own claimType, and a null entity gives null.
 */
package app.helpers

import com.elrifen.c_business.utils.`ClaimEntityHelper$IOException` as IOException
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.ClaimType2
import com.elrifen.d_entity.bean.DeniedTransactionEntity
import com.elrifen.d_entity.bean.UnverifiedTransactionEntity

object ClaimTypeResolver {

    fun resolveType(claimEntity: ClaimEntity?): ClaimType2? {
        return try {
            if (claimEntity is UnverifiedTransactionEntity) {
                return resolveBenefitType(index = claimEntity.index, description = claimEntity.transactionType)
            } else if (claimEntity is DeniedTransactionEntity) {
                return resolveBenefitType(index = claimEntity.index, description = claimEntity.transactionType)
            } else {
                claimEntity?.claimType
            }
        } catch (e: IOException) {
            null
        }
    }

    // Maps the numeric benefit index and the transaction type code to a claim type
    private fun resolveBenefitType(index: Int, description: String?): ClaimType2? {
        return try {
            // Indexes 5 and 6 split further by the transaction text. For example, index 6 with
            // text containing PMP_CLAIM gives DC_PMP and any other text gives DC_PMB. An index
            // outside 1, 2, 3, 5, 6, 8 and 9 gives null.
            when (index) {
                5 -> {
                    if (description.classifyClaimType() == "CARD") ClaimType2.HCCR
                    else if (description.classifyClaimType() == "PMP") ClaimType2.HC_PMP
                    else ClaimType2.HC_PMB
                }
                1, 2, 3 -> ClaimType2.COMMUTER
                6 -> {
                    if (description.classifyClaimType() == "PMP") ClaimType2.DC_PMP else ClaimType2.DC_PMB
                }
                8 -> ClaimType2.WELLNESS
                9 -> ClaimType2.HMR
                else -> null
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Runs case-insensitive substring checks in order, so text holding both CARD_RECEIPT and
     * PMP_CLAIM classifies as CARD. Null or unmatched text gives an empty string.
     */
    private fun String?.classifyClaimType(): String {
        return when {
            this?.contains("CARD_PAYMENT", true) == true || this?.contains("CARD_RECEIPT", true) == true -> "CARD"
            this?.contains("PMB_CLAIM", true) == true -> "PMB"
            this?.contains("PMP_CLAIM", true) == true -> "PMP"
            this?.contains("COMMUTER_SHF_CLAIM", true) == true -> "SHF"
            else -> ""
        }
    }
}
