/*
 * Drives one step of a claim flow in which the user certifies a dependent's coverage and enters
 * and confirms a nine-digit identification number for that dependent. It always works on the claim
 * item at the position given by the claim's status, taken from the temporary claim if there is
 * one. Each check recomputes eligibility through ExpenseTypesCalculator from the profile,
 * enrolled-plan, wellness and time repositories, so nothing is cached between calls. Items before
 * the current position act as history: an earlier item for the same dependent can mark the step as
 * already done or supply values for reset. The setters write straight into the current item's
 * dependent, which limit and getSummaryFor read later.
 */
package com.elrifen.c_business.submit

import app.helpers.DateHelper
import domain.ValidPlansResult as EnrollmentsEligibleImpl
import usecase.MoreInfoRequiredUseCase
import domain.ExpenseTypeStateEvent as Readiness
import app.repository.AppMessagesRepository
import app.repository.CurrentClaimRepository
import app.repository.CurrentClaimTempRepository
import app.repository.EnrolledPlansRepository
import app.repository.RangeHolder
import app.repository.UserProfileRepository
import repository.WellnessRepository
import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.MessageEntity
import com.elrifen.d_entity.bean.SsnValidationResult
import com.elrifen.d_entity.bean.HsaAccount as UserEnrollmentEntity
import com.elrifen.d_entity.bean.WWDate
import providers.FeaturesAvailableProvider
import javax.inject.Inject

/**
 * All collaborators are field-injected, so every member below throws if it is used before
 * injection has run.
 */
internal class MoreInfoRequiredUseCaseImpl : MoreInfoRequiredUseCase {

    class Exception : RuntimeException()

    @Inject
    lateinit var timeRepository: RangeHolder

    @Inject
    lateinit var featuresAvailableProvider: FeaturesAvailableProvider

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var appMessagesRepository: AppMessagesRepository

    @Inject
    lateinit var currentClaimRepository: CurrentClaimRepository

    @Inject
    lateinit var currentClaimTempRepository: CurrentClaimTempRepository

    @Inject
    lateinit var wellnessRepository: WellnessRepository

    @Inject
    lateinit var enrolledPlansRepository: EnrolledPlansRepository

    /**
     * Prefers the temporary claim over the stored one and throws a NullPointerException when both
     * repositories return null.
     */
    private val currentClaim: ClaimEntity
        get() = (currentClaimTempRepository.get() ?: currentClaimRepository.get())!!

    /**
     * The claim's status doubles as the index of the item being edited, so a status beyond the
     * item list throws.
     */
    private val currentItem: ClaimBenefit
        get() = currentClaim.run { settings.items[status] }

    /**
     * Returns the first earlier item (index below status) that already has a certification answer
     * for the same dependent. Two items that both lack a dependent id also count as matching.
     */
    private fun findMatchingClaimItem(): ClaimBenefit? {
        for (i in 0 until currentClaim.settings.items.size) {
            val claimItem = currentClaim.settings.items[i]
            if (currentClaim.status > i && claimItem.iHraCertifiedClaim != null) {
                if (claimItem.dependent?.dependentId == currentItem.dependent?.dependentId) {
                    return claimItem
                }
            }
        }
        return null
    }

    /**
     * False when the profile has no health-care account as well as when it is inactive.
     */
    private val isEnrollmentActive: Boolean
        get() = userProfileRepository.get().spendingAccount.healthCare?.active == true

    /**
     * True on the first plan that is both pretax-enabled and taxable. When an ICHRA plan exists
     * and the current dependent is the account holder, every such plan is skipped, so the result
     * is false. The comparison here is case-sensitive.
     */
    private val hasHsaAccountToReview: Boolean
        get() {
            readiness.let { entries ->
                if (entries is EnrollmentsEligibleImpl) {
                    for (holder in entries.plans) {
                        if (holder.plan.pretaxEnabled && holder.plan.taxable) {
                            if (accountTypes.contains(ICHRA)) {
                                if (ACCOUNT_HOLDER == currentItem.dependent?.relationshipCode) {
                                    continue
                                }
                            }
                            return true
                        }
                    }
                }
                return false
            }
        }

    // Area, group and serial parts must be non-zero; area 666 is not valid.
    private fun isValidSsn(ssn: String): Boolean {

        // Expects at least nine characters. A shorter string throws, so callers check the length
        // first. A string with any non-digit character is not valid.
        if (ssn.any { it !in '0'..'9' }) return false
        // Digits 1–3, 4–5 and 6–9 are read separately. For example "123004567" fails because the
        // middle part is 0.
        val ssn1Str: String = ssn.substring(0, 3)
        val ssn1 = ssn1Str.toInt()

        val ssn2Str: String = ssn.substring(3, 5)
        val ssn2 = ssn2Str.toInt()

        val ssn3Str: String = ssn.substring(5, 9)
        val ssn3 = ssn3Str.toInt()

        return ssn1 != 0 && ssn2 != 0 && ssn3 != 0 && ssn1 != 666

    }

    /**
     * Builds the calculator's inputs for any item, though the claim it passes is always the
     * current claim and the cut-off time comes from timeRepository.end.
     */
    private fun calculateReadiness(claimItem: ClaimBenefit): Readiness {
        val dependent = claimItem.dependent
        val isActive = isEnrollmentActive
        val currentClaim = currentClaim
        val isHraEnrolled = userProfileRepository.get().productEnrollmentProfile.hsaMigrated
        val claimDetails = userProfileRepository.get().spendingAccount
        val enrolledPlansMap = enrolledPlansRepository.get()
        val allowedExpenseTypes = wellnessRepository.get()?.wellBenefits

        return ExpenseTypesCalculator.calculateResult(
            dependent,
            isActive,
            currentClaim,
            isHraEnrolled,
            claimDetails,
            enrolledPlansMap,
            allowedExpenseTypes,
            timeRepository.end
        )
    }

    /**
     * Recomputed on every read, so callers that read it several times run the calculator several
     * times.
     */
    private val readiness: Readiness?
        get() = calculateReadiness(currentItem)

    /**
     * Adds one entry per eligible plan, ICHRA when the description is exactly "ICHRA" and HRA
     * otherwise, so the list may hold duplicates. It is empty when readiness is not an
     * eligible-plans result.
     */
    private val accountTypes: List<String>
        get() {
            val list = mutableListOf<String>()
            readiness?.run {

                when (this) {
                    is EnrollmentsEligibleImpl -> {
                        for (holder in plans) {
                            if (holder.plan.description == ICHRA) {
                                list.add(ICHRA)
                            } else {
                                list.add(HRA)
                            }
                        }
                    }
                    else -> Unit
                }
            }
            return list
        }

    /**
     * Tells whether an earlier item for the same dependent was certified with true. This locks
     * isActive and isReadOnly to false.
     */
    private fun hasApprovedMatchingItem(): Boolean {
        for (i in 0 until currentClaim.settings.items.size) {
            if (currentClaim.status > i) {
                val claimItem = currentClaim.settings.items[i]
                if (claimItem.dependent?.dependentId == currentItem.dependent?.dependentId) {
                    if (claimItem.iHraCertifiedClaim == true) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * An unanswered item gets an empty summary. Otherwise the plan list comes from readiness for
     * the current item and is pruned in place.
     */
    override fun getSummaryFor(claimItem: ClaimBenefit): EnrollmentsEligibleImpl {
        return if (claimItem.iHraCertifiedClaim == null)
            EnrollmentsEligibleImpl(mutableListOf())
        else {

            val dependent = claimItem.dependent!!
            // Throws a ClassCastException when readiness is not an eligible-plans result.
            val result = readiness as EnrollmentsEligibleImpl
            val hasHsaAccountToReview = hasHsaAccountToReview
            var hasValuableSummary = false

            val iterator = result.plans.iterator()
            while (iterator.hasNext()) {
                val line = iterator.next() as UserEnrollmentEntity

                // Only pretax plans are filtered; other plans always stay in the result.
                if (line.plan.pretaxEnabled
                ) {
                    // A pretax plan stays when the answer is not false and either no HSA review is
                    // needed or the dependent's details are complete. Complete means deleted or
                    // born-dated, and also verified, primary, or with both number fields filled.
                    if (claimItem.iHraCertifiedClaim != false
                        && (!hasHsaAccountToReview || (((dependent.deleted || dependent.birthDate != null) && (dependent.verified || (dependent.primary || (dependent.email.length != 0 && dependent.phone.length != 0))))))
                    ) {
                        hasValuableSummary = true

                    } else iterator.remove()
                }
            }

            // A true answer with no surviving pretax plan yields an empty summary. A false answer
            // returns the non-pretax plans that are left.
            if (claimItem.iHraCertifiedClaim == true && !hasValuableSummary)
                return EnrollmentsEligibleImpl(mutableListOf())

            result
        }
    }

    override val isRequired: Boolean
        get() = isAllowed(currentItem)

    override val isActive: Boolean
        get() {
            val dependent = currentItem.dependent ?: return false
            return !dependent.deleted && !hasApprovedMatchingItem()
        }


    /**
     * Shown only when the answer is not false and the item is active or read-only. An ICHRA
     * account holder is excluded, matched here without regard to case.
     */
    override val isHidden: Boolean
        get() = currentItem.iHraCertifiedClaim != false && (isActive || isReadOnly) && !(accountTypes.contains(ICHRA) && ACCOUNT_HOLDER.equals(
            currentItem.dependent?.relationshipCode,
            ignoreCase = true
        ))

    override val isReadOnly: Boolean
        get() {
            val dependent = currentItem.dependent ?: return false
            return !dependent.primary && !hasApprovedMatchingItem()
        }

    override val summary: EnrollmentsEligibleImpl
        get() = getSummaryFor(currentItem)

    /**
     * Each branch throws if the chosen message text is missing. A null relationship code selects
     * the non-account-holder ICHRA text.
     */
    override val header: MessageEntity
        get() = appMessagesRepository.get().certificationAuthorizationText.run {
            when {
                accountTypes.contains(ICHRA) -> {
                    when (currentItem.dependent?.relationshipCode.equals(ACCOUNT_HOLDER, ignoreCase = true)) {
                        true -> individualCoverageHraForAccountHolder!!
                        false -> individualCoverageHra!!
                    }
                }
                hasHsaAccountToReview -> integratedHraDependentText!!
                else -> integratedHraDependentOptionalText!!
            }
        }

    /**
     * Checked by default only when required and no earlier item for this dependent has an answer.
     */
    override val isChecked: Boolean
        get() = isRequired && findMatchingClaimItem() == null

    override fun setChecked(isIHraCertified: Boolean) {
        currentItem.iHraCertifiedClaim = isIHraCertified
    }

    override val isFinal: Boolean
        get() = accountTypes.contains(ICHRA)

    /**
     * Copies number, confirmation, birth date and verified flag from the earlier matching item. A
     * missing value becomes an empty string or false, and nothing changes without a dependent.
     */
    override fun reset() {

        val matchingItem = findMatchingClaimItem()
        val currentItem = currentItem

        if (matchingItem != null) {
            currentItem.dependent?.email = matchingItem.dependent?.email ?: ""
            currentItem.dependent?.phone = matchingItem.dependent?.phone ?: ""
            currentItem.dependent?.birthDate = matchingItem.dependent?.birthDate
            currentItem.dependent?.verified = matchingItem.dependent?.verified ?: false
        }

    }

    /**
     * The confirmation entry goes to phone and the first entry to email, which limit compares.
     */
    override fun setFlag(ssn: String, icConfirmSSN: Boolean) {
        with(currentItem) {
            when (icConfirmSSN) {
                true -> dependent?.phone = ssn
                else -> dependent?.email = ssn
            }
        }
    }

    override fun setDate(wwDate: WWDate) {
        currentItem.dependent?.birthDate = wwDate
    }

    override val overrideValue: Boolean?
        get() = currentItem.iHraCertifiedClaim

    /**
     * Treats timeRepository.end as epoch milliseconds and throws if the conversion yields null.
     */
    override val endDate: WWDate
        get() = DateHelper.fromEpochMillis(timeRepository.end)!!

    /**
     * Allowed only when the claim index is 5. At that index an account holder is excluded unless
     * an ICHRA plan exists, and otherwise any pretax-enabled plan for claimItem allows it.
     */
    override fun isAllowed(claimItem: ClaimBenefit): Boolean {
        val relationshipCode = claimItem.dependent?.relationshipCode
        if(currentClaim.index == 5) {
            if (accountTypes.contains(ICHRA) || ACCOUNT_HOLDER != relationshipCode) {
                val result = calculateReadiness(claimItem)
                return if (result is EnrollmentsEligibleImpl) {
                    result.plans.any { it.plan.pretaxEnabled }
                } else {
                    false
                }
            } else
                return false
        } else
            return false
    }

    /**
     * A false answer, no dependent or a verified dependent skips validation. Otherwise the rules
     * apply in order: size, then format, then match.
     */
    override val limit: SsnValidationResult
        get() {
            when {
                currentItem.iHraCertifiedClaim == false -> return SsnValidationResult.SSN_VALID
                else -> {

                    val dependent = currentItem.dependent ?: return SsnValidationResult.SSN_VALID

                    if (!dependent.verified) {
                        val email = dependent.email
                        val phone = dependent.phone

                        when {
                            // For example, "12345" has length 5 and returns SSN_INCORRECT_SIZE. An
                            // empty entry skips both this rule and the next one.
                            email.length > 0 && email.length != 9 -> return SsnValidationResult.SSN_INCORRECT_SIZE
                            // Reached only with exactly nine characters, so isValidSsn's
                            // substrings cannot go out of range.
                            email.length > 0 && !isValidSsn(email) -> return SsnValidationResult.SSN_INVALID
                            // An empty first entry with confirmation "123456789" lands here as
                            // SSN_NOT_MATCHING, while two empty fields are valid.
                            email != phone -> return SsnValidationResult.SSN_NOT_MATCHING
                            else -> return SsnValidationResult.SSN_VALID
                        }

                    } else {
                        return SsnValidationResult.SSN_VALID
                    }
                }
            }
        }

    override val date: WWDate
        get() {
            // The earliest selectable date is 120 years before endDate, on the same month and day.
            return endDate.run { WWDate(year - 120, month, day) }
        }

    companion object {
        /**
         * Serves both as the plan description to match and as the account-type marker in
         * accountTypes.
         */
        private const val ICHRA = "ICHRA"
        private const val HRA = "HRA"
        private const val ACCOUNT_HOLDER = "ACCOUNT_HOLDER"
    }
}
