/*
 * Declares the checks and lookups behind the home's account list: plan tests on EnrolledPlan2, a
 * sorted list of active plans, display names, benefits and the commuter SSO link, which arrives as
 * a Single<Result>.
 */
package userhome

import com.elrifen.d_entity.bean.BenefitsSettings.BenefitsDetails
import com.elrifen.d_entity.bean.EnrolledPlan2
import com.elrifen.d_entity.bean.Labeled
import commuter.CommuterBenefitIdName
import io.reactivex.Single
import result.Result

/**
 * The home's current accounts: enrolled plans and commuter benefits (UserHomeCurrentAccountsUseCaseImpl).
 */
interface UserHomeCurrentAccountsUseCase {
    /**
     * Unlike the plan checks below, this method takes a BenefitsDetails rather than an
     * EnrolledPlan2.
     */
    fun getPlanDisplayName(enrolledPlanEntity: BenefitsDetails): String
    fun isNonNumericSuffixName(commuterBenefitName: String): Boolean
    fun isHraPlan(enrolledPlanEntity: EnrolledPlan2): Boolean
    fun isDcfsaPlan(enrolledPlanEntity: EnrolledPlan2): Boolean
    fun hasNoEndDate(enrolledPlanEntity: EnrolledPlan2): Boolean
    fun isExpiredPlan(enrolledPlanEntity: EnrolledPlan2): Boolean
    fun getActivePlansSorted(): List<EnrolledPlan2>
    fun getBenefits(): List<Labeled>
    fun getSSOCommuterUrl(): Single<Result>
    fun hasDuplicatePlan(id: Long): Boolean
    fun updateCommuterBenefitName(commuterBenefitIdName: CommuterBenefitIdName)
    fun hasFsaBenefits(): Boolean
}
