package com.elrifen.c_business.submit

import app.helpers.DateHelper
import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.d_entity.bean.ClaimDetails2
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.DateRangeClaimEntity
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.EnrolledPlan2
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2
import com.elrifen.d_entity.bean.HsaAccount
import com.elrifen.d_entity.bean.PayMeClaimEntity
import com.elrifen.d_entity.bean.TransactionClaim2
import com.elrifen.d_entity.bean.WWDate
import com.elrifen.d_entity.bean.WellnessBenefitDetails
import com.elrifen.d_entity.bean.WellnessClaim2
import app.model.ExtendedEntryList
import domain.ExpenseTypeStateEvent
import domain.ValidPlansResult

/**
 * Checks a claim's dates and line against the accounts the user is enrolled in: health care
 * claims (benefit type 5) against the health care accounts, the others against the dependent care
 * accounts; wellness claims against the enrolled wellness plans (plan id 8).
 */
object ExpenseTypesCalculator {

    enum class ValidationResult { VALID, MISSING_DATE, END_DATE_BEFORE_START_DATE, SERVICE_DATE_IN_FUTURE, NO_PLANS_WITHIN_SERVICE_DATE }

    private const val DF = "yyyy-MM-dd"
    private const val WELLNESS = 8L

    fun check(isEndDateRequired: Boolean, claim: ClaimEntity, hsaMigrated: Boolean, spendingAccount: ClaimDetails2,
              plans: List<*>?, now: Long): ValidationResult {
        val range = claim as? DateRangeClaimEntity ?: return ValidationResult.VALID
        val start = range.startDate ?: return ValidationResult.MISSING_DATE
        val end = range.endDate
        if (isEndDateRequired && end != null && end < start) return ValidationResult.END_DATE_BEFORE_START_DATE
        if (DateHelper.toDefaultMillis(start) > now) return ValidationResult.SERVICE_DATE_IN_FUTURE
        if (getEligiblePlans(isEndDateRequired && end != null, claim, hsaMigrated, spendingAccount, plans, now).isEmpty()) {
            return ValidationResult.NO_PLANS_WITHIN_SERVICE_DATE
        }
        return ValidationResult.VALID
    }

    /** The enrolled accounts whose coverage holds the service date (and the end date when set). */
    fun getEligiblePlans(isEndDateSet: Boolean, claim: ClaimEntity, hsaMigrated: Boolean, spendingAccount: ClaimDetails2,
                         plans: List<*>?, now: Long): List<HsaAccount> {
        // A pay-me claim has no date of service (no date step): it is checked on the day it is sent.
        val range = claim as? DateRangeClaimEntity
        val start = (if (claim is PayMeClaimEntity) DateHelper.toWWDate(now) else range?.startDate) ?: return emptyList()
        val end = if (isEndDateSet) range?.endDate ?: start else start
        val accounts = (if (claim.index == 5) spendingAccount.healthCare?.enrollments else spendingAccount.dependentCare?.enrollments)
            ?: return emptyList()
        // Every listed enrollment is one the user has: HsaAccount.enrolled carries the enrollment's
        // hsaCompatible flag (UserProfileMapper), so it does not filter here.
        return accounts.filter { account ->
            !(claim.index == 5 && hsaMigrated && account.accountType.equals("HSA", true)) &&
                    covers(account, start) && covers(account, end)
        }
    }

    fun calculate(isEndDateRequired: Boolean, claim: ClaimEntity, hsaMigrated: Boolean, spendingAccount: ClaimDetails2,
                  plans: List<*>?, wellness: List<WellnessBenefitDetails>?, now: Long): ExpenseTypeStateEvent =
        calculateResult(claim.settings.items.getOrNull(claim.itemIndex)?.dependent, isEndDateRequired, claim, hsaMigrated,
            spendingAccount, plans, wellness, now)

    /**
     * Ready when the dates pass [check] (for wellness, [validateWellness]) and, where the accounts
     * list their eligible expenses, at least one account covers the line's expense type.
     */
    fun calculateResult(dependent: Dependent2?, isEndDateRequired: Boolean, claim: ClaimEntity, hsaMigrated: Boolean,
                        spendingAccount: ClaimDetails2, plans: List<*>?, wellness: List<WellnessBenefitDetails>?,
                        now: Long, line: ClaimBenefit? = claim.settings.items.getOrNull(claim.itemIndex)): ExpenseTypeStateEvent {
        if (claim is WellnessClaim2) {
            val result = validateWellness(claim, now, plans)
            return ExpenseTypeStateEvent(result == ValidationResult.VALID && validateWellnessItems(claim, wellness, dependent?.relationshipCode), result)
        }
        // A claim on a card transaction (denied, or needing its receipt) is the transaction the plan
        // already processed, with its own date, amount and expense (named only, id -1): it goes as it is.
        if (claim is TransactionClaim2) return ExpenseTypeStateEvent(true, ValidationResult.VALID)
        val result = check(isEndDateRequired, claim, hsaMigrated, spendingAccount, plans, now)
        if (result != ValidationResult.VALID) return ExpenseTypeStateEvent(false, result)
        val eligible = getEligiblePlans(isEndDateRequired, claim, hsaMigrated, spendingAccount, plans, now)
        val expenseType = line?.expenseType
        // A pay-me claim keeps its chosen expense type's id in startTime (ExpenseTypesUseCaseImpl.setTimestamp).
        val expenseId = (if (claim is PayMeClaimEntity) claim.benefitExpenseTypeId.takeIf { it != -1L } else expenseType?.id)
            ?: return ExpenseTypeStateEvent(false, ValidationResult.VALID)
        val covering = eligible.filterTo(ArrayList()) { account ->
            account.plan.expenseTypes.isEmpty() || account.plan.expenseTypes.any { it.expenseId == expenseId }
        }
        return if (covering.isEmpty()) ExpenseTypeStateEvent(false, expenseType) else ValidPlansResult(covering)
    }

    /** The accounts that take the claim's current line, as entries: ready when there is one (ExpenseTypesUseCaseImpl.getReadiness). */
    fun evaluateReadiness(dependent: Dependent2?, isEndDateRequired: Boolean, claim: ClaimEntity, isProfileVerified: Boolean,
                          spendingAccount: ClaimDetails2, plans: List<*>?, wellness: List<WellnessBenefitDetails>?, now: Long) =
        ExtendedEntryList().apply {
            (calculateResult(dependent, isEndDateRequired, claim, false, spendingAccount, plans, wellness, now) as? ValidPlansResult)
                ?.let { entries.addAll(it.plans) }
        }

    /**
     * Whether one of the user's accounts for the claim's benefit (health care for benefit type 5,
     * else dependent care) takes [expense]: its plan lists it, or lists no expense types. The dates
     * are checked when the line is finished. A wellness line takes any expense type of its plan.
     */
    fun evaluateExpense(isEndDateRequired: Boolean, claim: ClaimEntity, expense: ExpenseTypeDefinition2?, isProfileVerified: Boolean,
                        spendingAccount: ClaimDetails2, plans: List<*>?, wellness: List<WellnessBenefitDetails>?, now: Long): ExpenseTypeStateEvent {
        if (expense == null || claim is WellnessClaim2) return ExpenseTypeStateEvent(expense != null, expense)
        val accounts = (if (claim.index == 5) spendingAccount.healthCare?.enrollments else spendingAccount.dependentCare?.enrollments).orEmpty()
        return ExpenseTypeStateEvent(accounts.any { account ->
            account.plan.expenseTypes.isEmpty() || account.plan.expenseTypes.any { it.expenseId == expense.id }
        }, expense)
    }

    fun validateWellness(claim: WellnessClaim2, now: Long, plans: List<*>?): ValidationResult {
        val start = claim.startDate ?: return ValidationResult.MISSING_DATE
        val end = claim.endDate
        if (end != null && end < start) return ValidationResult.END_DATE_BEFORE_START_DATE
        if (DateHelper.toDefaultMillis(start) > now) return ValidationResult.SERVICE_DATE_IN_FUTURE
        val covered = plans.orEmpty().filterIsInstance<EnrolledPlan2>().any { plan ->
            plan.id == WELLNESS && plan.planId == claim.benefitId &&
                    (plan.startDate == null || plan.startDate!! <= start) && (plan.endDate == null || start <= plan.endDate!!)
        }
        return if (covered) ValidationResult.VALID else ValidationResult.NO_PLANS_WITHIN_SERVICE_DATE
    }

    /** The claim's wellness benefit must be one the user has. */
    fun validateWellnessItems(claim: WellnessClaim2, wellness: List<WellnessBenefitDetails>?, relationship: String?): Boolean =
        wellness.orEmpty().any { it.id == claim.benefitId }

    private fun covers(account: HsaAccount, date: WWDate): Boolean {
        val from = if (account.coverageEffectiveDate.isBlank()) null else DateHelper.parseDate(account.coverageEffectiveDate, DF)
        val to = if (account.coverageEndDate.isBlank()) null else DateHelper.parseDate(account.coverageEndDate, DF)
        return (from == null || from <= date) && (to == null || date <= to)
    }
}
