/*
 * Converts an AiClaimStatusResponseDTO into an AiClaimStatusResponse entity. map casts its input
 * and calls buildClaimStatus. buildClaimStatus first picks the member plan with the earliest
 * planStartDate and the one with the latest spendItByDate, then parses those into WWDate bounds
 * that decide whether the first line item's service date is kept. Line items, supported expense
 * types, status and tax-rate type are then turned from raw strings into enum and entity values,
 * with empty lists wherever the DTO lists are null. Every date string here is parsed with the same
 * "yyyy-MM-dd'T'HH:mm:ss" pattern.
 */
package app.mapper

import com.elrifen.d_entity.bean.AiClaimLineItemEntity
import com.elrifen.d_entity.bean.AiClaimStatusResponse
import com.elrifen.d_entity.bean.Category
import com.elrifen.d_entity.bean.ClaimCategory
import com.elrifen.d_entity.bean.SupportedExpenseTypeEntity
import com.elrifen.d_entity.bean.TaxRateType
import com.elrifen.d_entity.bean.WWDate
import com.elrifen.ezreceipts.a_framework.storage.mappers.GetClaimAiClaimStatusResultToEntityResultMapper
import app.dto.AiClaimStatusResponseDTO
import app.dto.MemberPlanDTO as MemberPlan
import app.helpers.DateHelper

class ClaimStatusMapper : ResultMapper() {
    protected fun buildClaimStatus(inData: AiClaimStatusResponseDTO): AiClaimStatusResponse {
        val latestEntry = findLatestEntry(inData)
        val earliestEntry = findEarliestEntry(inData)
        val latestDate = parseLatestDate(latestEntry)
        val earliestDate = parseEarliestDate(earliestEntry)
        val id = inData.aiClaimId
        // Only the first line item supplies the provider name; with no line items it is null.
        val providerName: String? = inData.lineItems?.getOrNull(0)?.providerName
        // The plan dates bound the service date: the lower bound is the earliest planStartDate and
        // the upper bound is the latest spendItByDate.
        val serviceDate = findDateInRange(inData, earliestDate, latestDate)
        // Each DTO line item becomes one entity in the same order; a null lineItems list yields an
        // empty list rather than null.
        val lineItems: List<AiClaimLineItemEntity> = inData.lineItems
            ?.map { aiClaimLineItemDto ->
                val lineItemId: Long = aiClaimLineItemDto.lineItemId
                // An unknown category string falls back to INELIGIBLE, and null discount or tax
                // becomes 0.0. A negative totalAmount such as -5.0 becomes null, while 0.0 is
                // kept. isMultipleTaxError is a claim-level flag, so every line item gets the same
                // value.
                AiClaimLineItemEntity(
                    benefitExpenseName = aiClaimLineItemDto.benefitExpenseName,
                    benefitExpenseType = aiClaimLineItemDto.benefitExpenseType,
                    category = ClaimCategory.entries.firstOrNull { it.value == aiClaimLineItemDto.category }
                        ?: ClaimCategory.INELIGIBLE,
                    categoryReason = aiClaimLineItemDto.categoryReason,
                    dependentId = aiClaimLineItemDto.dependentId,
                    discountAmount = aiClaimLineItemDto.discountAmount ?: 0.0,
                    lineItemId = lineItemId,
                    lineItemName = aiClaimLineItemDto.lineItemName,
                    scannedAmount = aiClaimLineItemDto.scannedAmount,
                    taxAmount = aiClaimLineItemDto.taxAmount ?: 0.0,
                    totalAmount = aiClaimLineItemDto.totalAmount?.takeIf { it >= 0.0 },
                    isMultipleTaxError = inData.processingError?.errorCode == "MULTIPLE_TAX_RATES"
                )
            } ?: emptyList()
        // This is null when there is no processingError or when its code matches no TaxRateType
        // code.
        val errorCode = TaxRateType.entries.firstOrNull {
            it.code == inData.processingError?.errorCode
        }
        // inData.status must match a Category value; if none matches, the !! throws.
        val status = Category.entries.firstOrNull { it.value == inData.status }!!
        val supportedExpenseTypes: List<SupportedExpenseTypeEntity> = inData.supportedExpenseTypes
            ?.map {
                SupportedExpenseTypeEntity(
                    expenseTypeId = it.expenseTypeId,
                    expenseName = it.expenseName
                )
            } ?: emptyList()
        return AiClaimStatusResponse(
            claimId = id,
            lineItems = lineItems,
            taxRateType = errorCode,
            status = status,
            providerName = providerName,
            serviceDate = serviceDate,
            supportedExpenseTypes = supportedExpenseTypes
        )
    }

    /**
     * Only the first line item's serviceDate is tested. The result is null when there are no line
     * items, no serviceDate, no earliestDate, or when the date falls outside the range. A null
     * latestDate removes the upper bound, but a null earliestDate always gives null.
     */
    private fun findDateInRange(inData: AiClaimStatusResponseDTO, earliestDate: WWDate?, latestDate: WWDate?): WWDate? {
        if (!inData.lineItems.isNullOrEmpty()) {
            // The !! cannot fail here, since the list was just checked to be non-empty.
            val serviceDate: String? = inData.lineItems.getOrNull(0)!!
                .serviceDate?.dateTime
            if (serviceDate != null) {
                val parsedDate =
                    DateHelper.parseDate(date = serviceDate,
                        dateFormat = "yyyy-MM-dd'T'HH:mm:ss")!!
                // The elvis return leaves the whole function with null when no plan had a
                // planStartDate. The upper bound is compared against latestDate.toNextDay() rather
                // than latestDate itself.
                if (parsedDate >= (earliestDate ?: return null)
                    && (latestDate == null || parsedDate <= latestDate.toNextDay())
                )
                    return parsedDate
            }
        }
        return null
    }

    /**
     * Finds the earliest entry by comparing planStartDate.
     */
    private fun findEarliestEntry(inData: AiClaimStatusResponseDTO): MemberPlan? =
        inData.memberPlans
            ?.filter { !it.planStartDate?.dateTime.isNullOrEmpty() }
            ?.minByOrNull {
                // Plans with a null or empty planStartDate were filtered out above, so only
                // non-empty strings are parsed here. The result is null when memberPlans is null
                // or no plan remains, and among equal dates minByOrNull keeps the first.
                DateHelper.parseDate(
                    date = it.planStartDate?.dateTime.orEmpty(),
                    dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
                )!!
            }

    /**
     * Parses the earliest entry's planStartDate into WWDate.
     */
    private fun parseEarliestDate(earliestEntry: MemberPlan?): WWDate? =
        earliestEntry?.let { entry ->
            DateHelper.parseDate(
                date = entry.planStartDate?.dateTime!!,
                dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
            )
        }

    /**
     * Finds the latest entry by comparing spendItByDate.
     */
    private fun findLatestEntry(inData: AiClaimStatusResponseDTO): MemberPlan? =
        inData.memberPlans
            ?.filter { !it.spendItByDate?.dateTime.isNullOrEmpty() }
            ?.maxByOrNull {
                // As above, only plans with a non-blank spendItByDate reach this parse.
                DateHelper.parseDate(
                    date = it.spendItByDate?.dateTime.orEmpty(),
                    dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
                )!!
            }

    /**
     * Parses the latest entry's spendItByDate into WWDate.
     */
    private fun parseLatestDate(latestEntry: MemberPlan?): WWDate? =
        latestEntry?.let { entry ->
            DateHelper.parseDate(
                date = entry.spendItByDate?.dateTime!!,
                dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
            )
        }

    /**
     * The input must be an AiClaimStatusResponseDTO. Only
     * GetClaimAiClaimStatusResultToEntityResultMapper.NullPointerException is turned into a null
     * result.
     */
    override fun map(o: Any?): Any? {
        return try {
            buildClaimStatus(inData = o as AiClaimStatusResponseDTO)
        } catch (e: GetClaimAiClaimStatusResultToEntityResultMapper.NullPointerException) {
            null
        }
    }
}
