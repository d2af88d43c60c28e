/*
 * Account snapshot with read-only properties: amounts and limits as Double, coverage dates and
 * display text as plain strings. Only notes is nullable.
 */
package com.elrifen.d_entity.bean

class HsaAccount(
    val accountId: Long,
    val enrolled: Boolean,
    val balance: Double,
    val contributions: Double,
    val reimbursements: Double,
    val accountType: String,
    val hsaOnCallStatus: String,
    val annualLimit: Double,
    val plan: BenefitPlanEntity,
    val coverageEffectiveDate: String,
    val coverageEndDate: String,
    val nonCoveragePeriods: List<NonCoveragePeriodEntity>,
    val coverageEndDateDisplayText: String,
    val notes: String?,
    val terminated: Boolean
)
