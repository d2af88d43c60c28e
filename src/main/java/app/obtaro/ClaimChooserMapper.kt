package app.obtaro

import com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoClaimChooserUITranslator.Exception
import com.elrifen.d_entity.bean.AmountWithDescription
import com.elrifen.d_entity.bean.PaymentEntity
import com.elrifen.d_entity.bean.RolloverClaimInfoEntity

object ClaimChooserMapper {
    /**
     * The holder and its amount are both asserted non-null before copying. The description is
     * copied unchanged.
     */
    private fun toAmount(h: AmountWithDescription?): Amount? {

        return try {
            Amount(
                amount = h!!.amount!!,
                description = h.description
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The nine payment slots map one to one, each through toAmount on its own.
     */
    private fun toSummary(c: PaymentEntity?): PmbAmountSummary? {

        return try {
            PmbAmountSummary(
                slotA = toAmount(c!!.paymentSlotA),
                slotB = toAmount(c.paymentSlotB),
                slotC = toAmount(c.paymentSlotC),
                slotD = toAmount(c.paymentSlotD),
                slotE = toAmount(c.paymentSlotE),
                slotF = toAmount(c.paymentSlotF),
                slotG = toAmount(c.paymentSlotG),
                slotH = toAmount(c.paymentSlotH),
                slotI = toAmount(c.paymentSlotI)
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Any value not listed, including null and POSTED_DATE, falls to "Posted date".
     */
    fun toSortLabel(s: String?): String? {

        return try {
            when (s) {
                "CLAIM_NUMBER" -> "Claim number"
                "HEALTH_PLAN" -> "Health plan"
                "OUT_OF_POCKET" -> "Out-of-pocket"
                "PROVIDER_NAME" -> "Provider name"
                "SERVICE_DATE" -> "Service date"
                else -> "Posted date"
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * accountMask comes from the street and memberClaimId from the tax id. selectedPaymentAmount
     * is built from the same slot C as paymentHistorySummary.slotC.
     */
    @JvmStatic
    fun toClaim(claimEntity: RolloverClaimInfoEntity): Claim2? {

        return try {
            Claim2(
                claimId = claimEntity.claimId,
                providerName = claimEntity.contactInfo.name,
                bankName = claimEntity.bankInfo.bankName,
                accountMask = claimEntity.addressInfo.street,
                memberClaimId = claimEntity.taxInfo.taxId,
                statusCode = claimEntity.statusCode,
                benefitMessages = claimEntity.notes,
                claimRemarks = claimEntity.remarks,
                paymentHistorySummary = toSummary(claimEntity.reviewDetails),
                selectedPaymentAmount = toAmount(claimEntity.reviewDetails.paymentSlotC),
                isSubmitted = claimEntity.submitted,
                isActive = claimEntity.active
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * One entry per input, in order, and failed mappings remain as nulls.
     */
    @JvmStatic
    fun toClaims(claimEntities: List<RolloverClaimInfoEntity>): List<Claim2?> {
        val filterClaims = arrayListOf<Claim2?>()
        claimEntities.forEach { filterClaim ->
            filterClaims.add(
                toClaim(filterClaim)
            )
        }

        return filterClaims
    }

}
