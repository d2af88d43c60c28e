/*
 * Turns a CommuterResponse into BenefitsSettings. Four "YES" strings on the commuter object become
 * the enabledA to enabledD flags. Each benefit becomes a BenefitsDetails holding its monthly
 * balances, expense types and non-null service providers. A benefit is dropped only when it has no
 * monthly entries and hasNonNumericSuffix returns true for it. map returns null only for the
 * imported Exception type.
 */
package app.mapper

import android.text.TextUtils
import app.dto.CommuterResponse
import com.elrifen.d_entity.bean.BenefitsSettings
import com.elrifen.d_entity.bean.BenefitsSettings.BenefitsDetails
import com.elrifen.d_entity.bean.BenefitsSettings.BenefitsDetails.BenefitAmountItem
import com.elrifen.d_entity.bean.BenefitsSettings.BenefitsDetails.BenefitRateItem
import com.elrifen.ezreceipts.a_framework.storage.mappers.CommuterBenefitsToEntityResultMapper.Exception

class CommuterBenefitsResultMapper : ResultMapper() {

    override fun map(input: Any?): Any? {
        return try {
            toEntity(input as CommuterResponse)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Looks at the last four characters of dateMillis as text, which toEntity fills from the
     * benefit id. For "AB1234" the last four characters are "1234", all digits, so the result is
     * false, while "12AB" gives true. Ids of three characters or fewer always give false, so those
     * accounts are kept as well.
     */
    private fun hasNonNumericSuffix(details: BenefitsDetails): Boolean {
        if (details.dateMillis.toString().length > 3) {
            val maybeInt = details.dateMillis.toString().substring(details.dateMillis.toString().length - 4)
            if (!TextUtils.isDigitsOnly(maybeInt)) {
                return true
            }
        }
        return false
    }

    protected fun toEntity(inData: CommuterResponse): BenefitsSettings {
        val outData = BenefitsSettings()
        outData.enabledC = "YES".equals(inData.commuter.parkingPmbAllowed, true)
        outData.enabledD = "YES".equals(inData.commuter.hasElectionsOrEnrollments, true)
        outData.enabledB = "YES".equals(inData.commuter.transitOrVanpoolPmbAllowed, true)
        outData.enabledA = "YES".equals(inData.commuter.showFirstAndLastNameEntryFields, true)

        val entities = ArrayList<BenefitsDetails>()
        val benefits = inData.commuter.benefits.benefit
        for (it in benefits) {
            val accountEntity = BenefitsDetails()
            accountEntity.dateMillis = it.id
            accountEntity.name = it.name
            accountEntity.amount = it.availableBalance
            // The match ignores case, and null or anything other than "yes" gives false.
            accountEntity.enabled = "YES".equals(it.benefitMonths.olderThanSixMonthsPmbActivityExists, true)

            val items = ArrayList<BenefitRateItem>()
            it.benefitMonths.benefitMonth.forEach { month ->
                items.add(
                        BenefitRateItem().apply {
                            rate = month.balance
                            this.label = month.month
                        }
                )
            }
            accountEntity.firstList = items

            val lines = ArrayList<BenefitAmountItem>()
            it.expenseTypes.forEach { expense ->
                lines.add(
                        BenefitAmountItem().apply {
                            this.label = expense.expenseName
                            this.amount = expense.id
                        }
                )
            }
            accountEntity.secondList = lines

            // Providers are appended to the thirdList the entity already holds, cast to a mutable
            // list, and null providers are skipped.
            it.serviceProviders.provider.forEach { vendor ->
                if (vendor != null) {
                    (accountEntity.thirdList as MutableList<Any>).add(vendor)
                }
            }

            // accounts without entries are kept only when their id ends in four digits
            if (accountEntity.firstList.isNotEmpty() || !hasNonNumericSuffix(accountEntity)) {
                entities.add(accountEntity)
            }
        }
        outData.items = entities

        return outData
    }

}
