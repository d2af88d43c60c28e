/*
 * Turns a BenefitsSettings entity into the Commuter bean kept on the session. One shared
 * CommuterEntityMapper copies the four flags, then builds one CommuterBenefit per item, with its
 * month balances, expense types and providers. A null input yields a null Commuter.
 */
package app.ralladex

import com.elrifen.d_entity.bean.BenefitsSettings
import com.elrifen.d_entity.bean.WWDate
import com.elrifen.ezreceipts.bean.BenefitExpenseType
import com.elrifen.ezreceipts.bean.BenefitMonth
import com.elrifen.ezreceipts.bean.Commuter
import com.elrifen.ezreceipts.bean.CommuterBenefit

object CommuterEntityTranslator {

    val instance: CommuterEntityMapper

    init {
        instance = CommuterEntityMapper()
    }

    class CommuterEntityMapper {
        /**
         * The untyped lists are cast element by element. An element of any other type throws
         * ClassCastException and aborts the whole conversion.
         */
        fun convert(commuterEntity: BenefitsSettings?) =
            commuterEntity?.let {
                Commuter().apply {
                    setTransitOrVanpoolPmbAllowed(commuterEntity.enabledB)
                    setParkingPmbAllowed(commuterEntity.enabledC)
                    setHasElectionsOrEnrollments(commuterEntity.enabledD)
                    setShowFirstAndLastNameEntryFields(commuterEntity.enabledA)

                    commuterEntity.items.map { it as BenefitsSettings.BenefitsDetails }.forEach { details ->
                        CommuterBenefit().apply {
                            id = details.dateMillis
                            name = details.name
                            availableBalance = details.amount
                            isOlderThanSixMonthsPmbActivity = details.enabled
                            // Months, expense types and providers are appended in turn, so each
                            // keeps the order of its source list.
                            details.firstList.map { it as BenefitsSettings.BenefitsDetails.BenefitRateItem }.forEach{ rateItem ->
                                BenefitMonth().apply {
                                    balance = rateItem.rate
                                    // The rate label is parsed with a month-name and
                                    // four-digit-year pattern, so labels in any other form do not
                                    // fit this format.
                                    date = WWDate.fromDateFormat(rateItem.label, "MMMM yyyy")
                                }.also { item ->
                                    benefitMonths.add(item)
                                }
                            }
                            details.secondList.map { it as BenefitsSettings.BenefitsDetails.BenefitAmountItem }.forEach { amountItem ->
                                BenefitExpenseType().apply {
                                    id = amountItem.amount
                                    expenseName = amountItem.label
                                }.also { item ->
                                    benefitExpenseTypes.add(item)
                                }
                            }
                            providers.addAll(details.thirdList.map { it as String })
                        }.also { benefit ->
                            benefits.add(benefit)
                        }
                    }
                }
            }
    }
}
