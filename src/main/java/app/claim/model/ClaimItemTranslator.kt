/*
 * Converts the ClaimBenefit beans in an ItemsEntity into ClaimItem2 objects inside a
 * ClaimItemList, tagging each item with the kind of data it lacks. toClaimItems maps every benefit
 * through toClaimItem, which runs the missing-data checks, delegates dependent and expense-type
 * conversion to DependentTranslator and ExpenseTypeTranslator, and maps the tax option. The two
 * caller-supplied flags apply equally to every item in the list.
 */
package app.claim.model

import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.d_entity.bean.ItemsEntity

class ClaimItemTranslator {

    companion object {
        private fun toClaimItem(
            c: ClaimBenefit,
            missingProviderName: Boolean,
            missingServiceDate: Boolean
        ): ClaimItem2 {
            // Each failing check overwrites error, so the last one to fail wins, while
            // missingCount records how many failed.
            var error: ClaimError? = null
            var missingCount = 0
            // Only benefits whose id is not -1 are checked; a benefit with id -1 always gets a
            // null error code whatever its fields hold.
            if (c.id != -1L) {
                // valid claim items
                if (missingProviderName) {
                    missingCount++
                    error = ClaimError.PROVIDER_NAME_MISSING
                }
                if (missingServiceDate) {
                    missingCount++
                    error = ClaimError.SERVICE_DATE_MISSING
                }
                if (c.expenseType == null) {
                    missingCount++
                    error = ClaimError.SERVICE_DESCRIPTION_MISSING
                }
                if (c.amount == 0.0) {
                    missingCount++
                    error = ClaimError.AMOUNT_MISSING
                }
                // The patient counts as missing only when both the dependent and the patient value
                // are null.
                if (c.dependent == null && c.patient == null) {
                    missingCount++
                    error = ClaimError.PATIENT_NAME_MISSING
                }
                if (c.ihraCertificationMissing) {
                    missingCount++
                    error = ClaimError.IHRA_MISSING_CERTIFICATION
                }
            }
            // For example, a missing provider name plus a zero amount gives missingCount 2 and
            // MULTIPLE_DATA_MISSING; a single failure keeps that check's code; none gives null.
            // c.patient fills the description slot, and reviewed and adjusted start false.
            val benefit = ClaimItem2(
                    DependentTranslator.Companion.toDependent(c.dependent),
                    c.patient,
                    ExpenseTypeTranslator.Companion.toExpenseType(c.expenseType),
                    c.amount, c.providerName,
                    c.serviceDate,
                    c.patientName,
                    false,
                    false,
                    toIncludeTaxOption(c.includeTaxOption),
                    if (missingCount > 1) ClaimError.MULTIPLE_DATA_MISSING else error
            )
            return benefit
        }

        /**
         * Convert an ItemsEntity to ClaimItemList.
         */
        fun toClaimItems(items: ItemsEntity, missingProviderName: Boolean = false, missingServiceDate: Boolean = false): ClaimItemList {
            val claimItems = items.items.map { toClaimItem(it, missingProviderName, missingServiceDate) }
            return ClaimItemList(claimItems)
        }

        private fun toIncludeTaxOption(option: ClaimBenefit.TaxOption?): IncludeTaxOption? {
            return when (option) {
                ClaimBenefit.TaxOption.INCLUDES_TAX -> {
                    IncludeTaxOption.INCLUDES_TAX
                }
                ClaimBenefit.TaxOption.INCLUDE_DISCOUNTS -> {
                    IncludeTaxOption.INCLUDE_DISCOUNTS
                }
                ClaimBenefit.TaxOption.INCLUDE_TAX_AND_DISCOUNTS -> {
                    IncludeTaxOption.INCLUDE_TAX_AND_DISCOUNTS
                }
                ClaimBenefit.TaxOption.NOT_INCLUDING_TAX -> {
                    IncludeTaxOption.NOT_INCLUDING_TAX
                }
                ClaimBenefit.TaxOption.NOT_INCLUDED_TAX_AND_DISCOUNTS -> {
                    IncludeTaxOption.NOT_INCLUDED_TAX_AND_DISCOUNTS }
                // NO_TAX_OR_DISCOUNTS and a null option both map to null, so such an item carries
                // no tax option.
                ClaimBenefit.TaxOption.NO_TAX_OR_DISCOUNTS, null -> { null }
            }
        }
    }

}
