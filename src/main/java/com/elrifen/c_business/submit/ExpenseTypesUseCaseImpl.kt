/*
 * Supplies the expense-type lists, readiness result, app messages and selected expense type for
 * the claim being submitted. Every method starts from the current claim, which comes from the
 * temporary claim repository when it holds one and otherwise from the main claim repository, and
 * branches on that claim's type. Lists come from the expense-type definition keyed by the claim's
 * benefitTypeId, or from the items of the matching wellness plan. Most lists pass through
 * isAllowed, which hands profile, spending account, enrolled plans, wellness benefits and the
 * range end to ExpenseTypesCalculator. All collaborators are injected lateinit fields and must be
 * set before any method runs.
 */
package com.elrifen.c_business.submit

import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.ClaimType2 as ClaimType
import com.elrifen.d_entity.bean.EligibleExpense
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2 as ExpenseTypeDefinition
import com.elrifen.d_entity.bean.ExpenseTypeEntity
import com.elrifen.d_entity.bean.MessageEntity
import com.elrifen.d_entity.bean.PayMeClaimEntity
import com.elrifen.d_entity.bean.WellnessBenefitDetails
import com.elrifen.d_entity.bean.WellnessClaim2 as WellnessClaimEntity
import com.elrifen.d_entity.bean.WellnessExpenseTypeEntity
import app.helpers.BenefitsHelper
import javax.inject.Inject
import providers.FeaturesAvailableProvider
import app.repository.AppMessagesRepository
import app.repository.CurrentClaimRepository
import app.repository.CurrentClaimTempRepository
import app.repository.EnrolledPlansRepository
import repository.ExpenseTypesRepository
import app.repository.RangeHolder
import app.repository.UserProfileRepository
import repository.WellnessRepository
import app.model.Readiness
import app.model.SubmitContext

class ExpenseTypesUseCaseImpl : SubmitContext {

    @Inject
    lateinit var appMessagesRepository: AppMessagesRepository

    @Inject
    lateinit var currentClaimRepository: CurrentClaimRepository

    @Inject
    lateinit var currentClaimTempRepository: CurrentClaimTempRepository

    @Inject
    lateinit var enrolledPlansRepository: EnrolledPlansRepository

    @Inject
    lateinit var expenseTypesRepository: ExpenseTypesRepository

    @Inject
    lateinit var featuresAvailableProvider: FeaturesAvailableProvider

    @Inject
    lateinit var timeRepository: RangeHolder

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var wellnessRepository: WellnessRepository

    /**
     * Builds the short list from mostCommonExpenseTypes. PAY_ME drops PMB-only types and applies
     * no isAllowed filter. HC_PMB and DC_PMB keep PMB-only types but filter them. The PMP types
     * drop PMB-only types and then filter. Any other type, WELLNESS included, gets an empty list.
     */
    override fun getRows(): List<EligibleExpense> {

        return when (getCurrentClaim().claimType) {

            ClaimType.PAY_ME ->
                getSecondaryPayMeExpenseTypes()

            ClaimType.HC_PMB,
            ClaimType.DC_PMB,
            -> getSecondaryBenefitExpenseTypes()

            ClaimType.DC_PMP,
            ClaimType.HC_PMP,
            -> {

                getSecondaryPayMeExpenseTypes().filter {
                    isAllowed(it)
                }
            }

            else -> emptyList()
        }
    }

    /**
     * Same branching as getRows but over allExpenseTypes, plus a WELLNESS branch that lists the
     * open plan's items.
     */
    override fun getDetails(): List<EligibleExpense> {

        return when (getCurrentClaim().claimType) {

            ClaimType.PAY_ME ->
                getPayMeExpenseTypes()

            ClaimType.HC_PMB,
            ClaimType.DC_PMB,
            -> getBenefitExpenseTypes()

            ClaimType.DC_PMP,
            ClaimType.HC_PMP,
            -> {

                getPayMeExpenseTypes().filter {
                    isAllowed(it)
                }
            }

            // This list is already filtered by isAllowed inside getWellnessExpenseTypes.
            ClaimType.WELLNESS ->
                return getWellnessExpenseTypes()

            else -> emptyList()
        }
    }

    override fun getCurrent(): MessageEntity {

        // The not-null assertion throws when the loaded messages carry no current entry; the same
        // holds for fallback below.
        return appMessagesRepository.get().messages.current!!
    }

    override fun getFallback(): MessageEntity {

        return appMessagesRepository.get().messages.fallback!!
    }

    override fun getReadiness(): Readiness {

        // Throws unless the current claim has settings and its itemIndex points into them.
        val dependentIndex = getCurrentBenefit().dependent

        // Only the health-care active flag is used here, unlike the private needsCompletion, which
        // also considers the claim type.
        val needsCompletion = userProfileRepository.get().spendingAccount.healthCare?.active ?: false

        val claim = getCurrentClaim()

        val isProfileVerified = userProfileRepository.get().verified
        val userSubmissions = userProfileRepository.get().spendingAccount
        val plans = enrolledPlansRepository.get()
        val wellnessBenefits = wellnessRepository.get()?.wellBenefits
        val endHireDate = timeRepository.getEnd()

        return ExpenseTypesCalculator.evaluateReadiness(
            dependentIndex,
            needsCompletion,
            claim,
            isProfileVerified,
            userSubmissions,
            plans, wellnessBenefits,
            endHireDate,
        )
    }

    /**
     * Records the chosen expense type id. A PayMe claim keeps the id itself in startTime and is
     * written back to the main claim repository, even when it was read from the temporary one.
     * Other claims store the looked-up definition on the current benefit item, which is null when
     * the id matches nothing.
     */
    override fun setTimestamp(expenseTypeId: Long) {

        val claim = getCurrentClaim()

        if (claim is PayMeClaimEntity) {

            claim.startTime = expenseTypeId

            currentClaimRepository.setClaim(claim)
            return
        }

        getCurrentBenefit().expenseType = findExpenseTypeById(expenseTypeId)
    }

    /**
     * Reads back what setTimestamp stored, resolving a PayMe claim's startTime through
     * findExpenseTypeById.
     */
    override fun getSettings(): ExpenseTypeDefinition? {

        val claim = getCurrentClaim()

        return if (claim is PayMeClaimEntity) {
            findExpenseTypeById(claim.startTime)
        } else {
            getCurrentBenefit().expenseType
        }
    }

    /**
     * True when health care is active, whatever the claim type. Otherwise it is true for DC_PMB,
     * DC_PMP and COMMUTER, and for WELLNESS only when a plan matches and is open. For example, an
     * inactive health-care account with an HC_PMB claim gives false.
     */
    private fun needsCompletion(): Boolean {

        val claim = getCurrentClaim()

        val userCompleteExpenseInfo = userProfileRepository.get().spendingAccount.healthCare?.active ?: false

        return if (userCompleteExpenseInfo) {
            true
        }
        else if ((claim.claimType == ClaimType.DC_PMB || claim.claimType == ClaimType.DC_PMP ||
                claim.claimType == ClaimType.COMMUTER)
        ) {
            true
        }
        else if (claim.claimType == ClaimType.WELLNESS) {

            val plan = getWellnessClaimDetails()
            plan != null && !plan.isClosed
        }
        else {
           false
        }
    }

    private fun isAllowed(expenseType: EligibleExpense): Boolean {

        val claim = getCurrentClaim()

        // Wellness items have no stored definition, so one is built from the item itself
        val expense = if (claim.claimType === ClaimType.WELLNESS)
            ExpenseTypeDefinition(null, "", expenseType.name ?: "", expenseType.expenseId, false)
        else
            findExpenseTypeById(expenseType.expenseId)

        // These repository reads repeat for every item checked, because isAllowed runs once per
        // candidate.
        val needsCompletion = needsCompletion()
        val isProfileVerified = userProfileRepository.get().verified
        val userSubmissions = userProfileRepository.get().spendingAccount
        val plans = enrolledPlansRepository.get()
        val wellness = wellnessRepository.get()?.wellBenefits
        val endHireDate = timeRepository.getEnd()

        return ExpenseTypesCalculator.evaluateExpense(
            needsCompletion,
            claim,
            expense,
            isProfileVerified,
            userSubmissions,
            plans,
            wellness,
            endHireDate
        ).isReady
    }

    private fun getBenefitExpenseTypes(): List<EligibleExpense> {

        // A missing definition or full list yields an empty list through toExpenseOptions, not an
        // exception.
        val definition = expenseTypesRepository.get(getCurrentClaim().benefitTypeId.toInt())
        val expenseTypes = toExpenseOptions(definition?.allExpenseTypes)

        return expenseTypes.filter {
            isAllowed(it)
        }
    }

    /**
     * Not filtered here: the PMP branches in getRows and getDetails apply isAllowed themselves,
     * while PAY_ME uses the list as is.
     */
    private fun getPayMeExpenseTypes(): List<EligibleExpense> {

        val expenseTypes = mutableListOf<EligibleExpense>()
        val definition = expenseTypesRepository.get(getCurrentClaim().benefitTypeId.toInt())
        val allExpenseTypes = definition?.allExpenseTypes
        val types = allExpenseTypes?.expenseTypes

        types?.forEach {
            if (!it.isJustForPmb) {
                expenseTypes.add(
                    EligibleExpense(
                        it.id,
                        it.expenseName,
                        allExpenseTypes.listTypeDisplayText
                    ),
                )
            }
        }

        return expenseTypes
    }

    private fun getSecondaryBenefitExpenseTypes(): List<EligibleExpense> {

        val definition = expenseTypesRepository.get(getCurrentClaim().benefitTypeId.toInt())

        val mostCommonExpenseTypes = definition?.mostCommonExpenseTypes

        val items = toExpenseOptions(mostCommonExpenseTypes)

        return items.filter {
            isAllowed(it)
        }
    }

    private fun getSecondaryPayMeExpenseTypes(): List<EligibleExpense> {

        val expenseTypes = mutableListOf<EligibleExpense>()

        val definition = expenseTypesRepository.get(getCurrentClaim().benefitTypeId.toInt())

        val types = definition?.mostCommonExpenseTypes

        // The one display text is shared by every option built from this list.
        val displayText = types?.listTypeDisplayText

        val listeners = types?.expenseTypes

        if (listeners != null) {

            listeners.forEach {

                if (!it.isJustForPmb) {

                    expenseTypes.add(
                        EligibleExpense(
                            it.id,
                            it.expenseName, displayText
                        ),
                    )
                }
            }
        }

        return expenseTypes
    }

    private fun getWellnessExpenseTypes(): List<EligibleExpense> {

        val items = mutableListOf<EligibleExpense>()

        // The cast throws unless the current claim is a wellness claim.
        val planId = (getCurrentClaim() as WellnessClaimEntity?)!!.claimId

        val wellBenefits = wellnessRepository.get()?.wellBenefits
        // Throws when the wellness repository has no data, unlike getWellnessClaimDetails, which
        // passes the nullable list on.
        val plan = BenefitsHelper.findPlanById(planId, wellBenefits!!)

        // A missing or closed plan offers no expense types
        if (plan == null || plan.isClosed) {
            return items
        }

        // The plan is known to exist here, because the check above returns when no plan matches
        // the claim id.
        plan!!.items.forEach {
            // Each plan item must be a WellnessExpenseTypeEntity, or the cast throws.
            it as WellnessExpenseTypeEntity
            items.add(
                EligibleExpense(
                    it.id,
                    it.expenseName,
                ),
            )
        }

        // isAllowed builds wellness definitions from the item rather than calling
        // findExpenseTypeById, so this filter does not loop back into this method.
        return items.filter {
            isAllowed(it)
        }
    }

    /**
     * A temporary claim, when present, takes priority over the stored one.
     */
    private fun getCurrentClaim(): ClaimEntity {

        if (currentClaimTempRepository.get() != null) {
            return currentClaimTempRepository.get()!!
        }

        return currentClaimRepository.get()
    }

    /**
     * Returns the settings item at itemIndex itself, not a copy, so setting its expenseType
     * changes the claim's own settings item. It throws when there is no claim or no settings, or
     * when the index is out of range.
     */
    private fun getCurrentBenefit(): ClaimBenefit {

        val claim = if (currentClaimTempRepository.get() != null)
            currentClaimTempRepository.get()
        else
            currentClaimRepository.get()

        val settings = claim?.settings
        val benefits = if (claim != null && settings != null)
            settings.items else null

        return benefits!![claim!!.itemIndex]
    }

    /**
     * For wellness claims, only the filtered plan items are searched, so an id that isAllowed
     * rejects resolves to null. Other claims search the full list, PMB-only types included.
     */
    private fun findExpenseTypeById(id: Long): ExpenseTypeDefinition? {

        val claimType = getCurrentClaim()

        return if (claimType.claimType === ClaimType.WELLNESS) {

            getWellnessExpenseTypes().forEach {

                if (it.expenseId == id) {
                    return ExpenseTypeDefinition(
                        null,
                        "",
                        it.name ?: "",
                        it.expenseId,
                        false,
                    )
                }
            }

            null
        } else {

            getExpenseTypesForBenefit(claimType.benefitTypeId.toInt()).forEach {

                if (it.id == id) {
                    // Hand out a copy rather than the stored definition
                    return ExpenseTypeDefinition(
                        it.dependentLabel,
                        it.expenseCategory,
                        it.expenseName,
                        it.id,
                        it.isJustForPmb,
                    )
                }
            }
            return null
        }
    }

    private fun getExpenseTypesForBenefit(benefitTypeId: Int): List<ExpenseTypeDefinition> {

        val definition = expenseTypesRepository.get(benefitTypeId)
        val expenseTypes = definition?.allExpenseTypes

        // Throws when the benefit has no definition or no full list, unlike the list builders,
        // which treat that case as empty.
        return expenseTypes!!.expenseTypes
    }

    private fun getWellnessClaimDetails(): WellnessBenefitDetails? {

        val planId = (getCurrentClaim() as WellnessClaimEntity?)!!.claimId

        val wellness = wellnessRepository.get()
        // Returns null when the wellness data is absent or no plan matches the claim id.
        return BenefitsHelper.findPlanById(planId, wellness?.wellBenefits)
    }

    /**
     * A null entity gives an empty list. Every listed type is kept, PMB-only ones included, and
     * each option carries the list's display text.
     */
    private fun toExpenseOptions(mostCommonExpenseTypes: ExpenseTypeEntity?): List<EligibleExpense> {

        val list = ArrayList<EligibleExpense>()

        (mostCommonExpenseTypes?.expenseTypes ?: emptyList()).forEach {
            list.add(
                EligibleExpense(
                    it.id,
                    it.expenseName,
                    mostCommonExpenseTypes?.listTypeDisplayText,
                ),
            )
        }

        return list
    }
}
