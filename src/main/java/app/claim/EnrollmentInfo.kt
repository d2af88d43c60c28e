/*
 * Carries one enrollment's balances, plan, status and non-coverage periods as a Serializable value
 * object.
 */
package app.claim

import java.io.Serializable

data class EnrollmentInfo(
    val id: Long,
    val availableNow: Double,
    val plan: PlanInfo,
    val nonCoveragePeriods: List<NonCoveragePeriodInfo>,
    val investedFunds: Double,
    val accountBalance: Double,
    val hsaOnCallStatus: String
) : Serializable
