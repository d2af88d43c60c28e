/*
 * Maps RolloverClaimInfoEntity records into Claim2 view models, including a nine-part amount
 * summary, and turns sort keys into display labels. toClaims calls toClaim for each entity.
 * toClaim reads the nested contact, bank, address and tax info and calls toSummary, which calls
 * toAmount once per payment slot. Each step catches Exception, so a missing value yields null at
 * that level instead of propagating.
 */
package app.obtaro

import com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoClaimChooserUITranslator.Exception as TranslatorException
import com.elrifen.d_entity.bean.AmountWithDescription
import com.elrifen.d_entity.bean.PaymentEntity
import com.elrifen.d_entity.bean.RolloverClaimInfoEntity

object ClaimChooserMapper {
    private fun toAmount(h: AmountWithDescription?): Amount? {

        return try {
            Amount(
                amount = h!!.amount!!.toDouble(),
                description = h.description
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun toSummary(c: PaymentEntity?): PmbAmountSummary? {

        return try {
            PmbAmountSummary(
                totalOutOfPocketAmount = toAmount(c!!.paymentSlotA)!!,
                recoveredAmount = toAmount(c.paymentSlotB)!!,
                unprocessedClaimAmount = toAmount(c.paymentSlotC)!!,
                cardProcessedAmount = toAmount(c.paymentSlotD)!!,
                cardInProcessAmount = toAmount(c.paymentSlotE)!!,
                pmbProcessedAmount = toAmount(c.paymentSlotF)!!,
                pmbInProcessAmount = toAmount(c.paymentSlotG)!!,
                pmpProcessedAmount = toAmount(c.paymentSlotH)!!,
                pmpInProcessAmount = toAmount(c.paymentSlotI)!!
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unknown keys and null, including ClaimFilters' default "POSTED_DATE", fall through to
     * "Posted date".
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
     * A failed summary only leaves amounts null. Any exception thrown while reading the nested
     * info objects turns the whole claim into null.
     */
    @JvmStatic
    fun toClaim(claimEntity: RolloverClaimInfoEntity): Claim2? {

        return try {
            Claim2().apply {
                id = claimEntity.claimId
                claimNumber = claimEntity.referenceNumber
                claimDate = claimEntity.statusCode
                serviceDate = claimEntity.notes
                status = claimEntity.contactInfo.carrierName
                claimType = claimEntity.bankInfo.name
                claimSubtype = claimEntity.addressInfo.relationshipCodeDisplayText
                providerName = claimEntity.taxInfo.name
                amounts = toSummary(claimEntity.reviewDetails)
                selected = claimEntity.submitted
                closed = claimEntity.active
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Keeps one slot per entity, in input order, with nulls included.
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
