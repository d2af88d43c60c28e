/*
 * Builds a list of EnrolledPlan2 entities from a BenefitPlans response, one per plan and in the
 * same order. Each plan's fields are copied across, three MM/dd/yyyy date strings are parsed into
 * WWDate values, and several text fields become booleans by a case-insensitive comparison with
 * YES.
 */
package app.mapper

import android.text.TextUtils
import app.dto.BenefitPlans
import com.elrifen.d_entity.bean.EnrolledPlan2
import com.elrifen.d_entity.bean.WWDate
import com.elrifen.ezreceipts.a_framework.storage.mappers.`EnrolledPlansResultToEntityResultMapper$ParseException`
import java.text.ParseException

class EnrolledPlansMapper : ResultMapper() {

    override fun map(o:Any?):Any? =
        try { toEnrolledPlans(o as BenefitPlans) }
        catch (e: `EnrolledPlansResultToEntityResultMapper$ParseException`) { null }

    /**
     * An empty plans collection yields an empty list, not null.
     */
    protected fun toEnrolledPlans(inData: BenefitPlans) : List<EnrolledPlan2> {
        val enrolledPlans : MutableList<EnrolledPlan2> = ArrayList()

        for (benefitPlan in inData.plans) {
            val eplan : EnrolledPlan2 = EnrolledPlan2().apply {
                id = benefitPlan.planId
                availableBalance = benefitPlan.availableBalance
                planId = benefitPlan.benefitTypeId
                planName = benefitPlan.claimBy

                // Unparseable dates are stored as null
                if (!TextUtils.isEmpty(benefitPlan.claimItByDate)) {
                    try {
                        startDate = WWDate.fromDateFormat(benefitPlan.claimItByDate, "MM/dd/yyyy")
                    } catch (pe: ParseException) {
                        startDate = null
                    }
                }

                if (!TextUtils.isEmpty(benefitPlan.coverageEndDate)) {
                    try {
                        endDate = WWDate.fromDateFormat(benefitPlan.coverageEndDate, "MM/dd/yyyy")
                    } catch (pe: ParseException) {
                        endDate = null
                    }
                }

                if (!TextUtils.isEmpty(benefitPlan.coverageStartDate)) {
                    try {
                        // coverageStartDate feeds effectiveDate, while claimItByDate feeds
                        // startDate above.
                        effectiveDate = WWDate.fromDateFormat(benefitPlan.coverageStartDate, "MM/dd/yyyy")
                    } catch (pe: ParseException) {
                        effectiveDate = null
                    }
                }

                // The comparison ignores case, so YES, yes and Yes all give true; null, NO or any
                // other text gives false.
                active = "YES".equals(benefitPlan.displayBalance, ignoreCase = true)
                description = benefitPlan.hsaCompatible
                reimbursable = "YES".equals(benefitPlan.isExpired, ignoreCase = true)
                locked = "YES".equals(benefitPlan.isV5Plan, ignoreCase = true)
                balance = benefitPlan.memberAccountId
                name = benefitPlan.planName
                memo = benefitPlan.planTypeName

                // priority is set only when paymentOrder is present; otherwise it keeps the
                // entity's default.
                if (benefitPlan.paymentOrder != null) {
                    priority = benefitPlan.paymentOrder!!.toInt()
                }
                archived = "YES".equals(benefitPlan.showFsaStoreDirectPayLink, ignoreCase = true)
            }

            enrolledPlans.add(eplan)
        }

        return enrolledPlans
    }
}
