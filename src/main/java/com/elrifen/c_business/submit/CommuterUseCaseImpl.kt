/*
 * Adapts commuter benefit data from injected repositories to the ExpenseSource contract, so
 * injection must finish before any method runs. getEntries and getItems both cast benefit items to
 * BenefitsDetails. getItems ties its result to the current claim and to the end of
 * timeRepository's range, and setHandler writes a chosen rate item back onto that claim.
 */
package com.elrifen.c_business.submit

import com.elrifen.d_entity.bean.BenefitsSettings
import com.elrifen.d_entity.bean.CommuterClaim2 as CommuterClaimEntity
import commuter.CommuterBenefitIdName
import app.helpers.BenefitsHelper
import app.model.ExpenseSource
import app.repository.CommuterRepository
import app.repository.CurrentClaimRepository
import app.repository.RangeHolder
import javax.inject.Inject
import statements.CommuterStatementEntry

class CommuterUseCaseImpl : ExpenseSource {

    /**
     * getPolicy catches this type to report no policy; other exceptions still propagate.
     */
    open class ArrayOutOfBoundsException: RuntimeException()

    @Inject
    lateinit var commuterRepository: CommuterRepository

    @Inject
    lateinit var currentClaimRepository: CurrentClaimRepository

    @Inject
    lateinit var timeRepository: RangeHolder

    /**
     * True only for claim index 1 or 3; index 2 gives false.
     */
    override fun isAvailable(): Boolean = currentClaimRepository.get().index.let { it == 1 || it == 3 }
    /**
     * A null anywhere along the chain yields an empty list, never null.
     */
    override fun getEntries(): List<CommuterStatementEntry> =
        commuterRepository.getBenefits()?.benefits?.items?.map { it as BenefitsSettings.BenefitsDetails }?.map {
            CommuterStatementEntry().apply {
                dateMillis = it.dateMillis
                name = it.name
                label = it.label
                amount = it.amount
            }
        }.orEmpty()

    override fun setHandler(benefitMonthEntity: BenefitsSettings.BenefitsDetails.BenefitRateItem) {
        (currentClaimRepository.get() as CommuterClaimEntity).detail = benefitMonthEntity
    }

    override fun getPolicy(): CommuterBenefitIdName? {
        return try {
            commuterRepository.getBenefitIdName()
        }catch (ex: ArrayOutOfBoundsException) {
            null
        }
    }

    // Active entries of the benefit that matches the current claim's index.
    override fun getItems(): List<BenefitsSettings.BenefitsDetails.BenefitRateItem> {
        // The claim index is widened to Long and compared with dateMillis, so index 3 matches only
        // dateMillis 3L; with no match the result is empty.
        return commuterRepository.getBenefits()?.benefits?.items?.map { it as BenefitsSettings.BenefitsDetails }
            ?.firstOrNull { it.dateMillis == (currentClaimRepository.get() as CommuterClaimEntity).index.toLong() }
            ?.let { BenefitsHelper.filterActiveMonths(it.firstList.map { m -> m as BenefitsSettings.BenefitsDetails.BenefitRateItem }, timeRepository.getEnd()) }
            ?: listOf()
    }
}
