/*
 * Converts enrolled plan data into the legacy EnrolledPlan bean through two static mappers.
 * fromEntityDetails starts from the app.claim details type, imported as EnrolledPlanDetails, and
 * parses its date strings as MM/dd/yyyy. fromEnrolledPlanEntity copies EnrolledPlan2 fields across
 * unchanged. fromEnrolledPlanEntities runs the entity mapper over a list. Both mappers return null
 * in place of a bean when their catch block fires.
 */
package app.ralladex

import android.text.TextUtils
import app.claim.EnrolledPlan2 as EnrolledPlanDetails
import com.elrifen.d_entity.bean.EnrolledPlan2
import com.elrifen.d_entity.bean.WWDate
import com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan

class EnrolledPlanTranslator {
    companion object {

        /**
         * A null input returns null straight away, before any bean is built. Otherwise each setter
         * gets the details field written beside it, so any change must follow these pairings line
         * by line.
         */
        @JvmStatic
        fun fromEntityDetails(entityDetails: EnrolledPlanDetails?): EnrolledPlan? {
            if (entityDetails == null) return null
            try {
                val enrolledPlan = EnrolledPlan()
                enrolledPlan.setMemberAccountID(entityDetails.coverageEnd)
                enrolledPlan.setId(entityDetails.planId)
                // Unlike the two dates below, planType goes to the parser without an empty check.
                enrolledPlan.setCoverageStartDate(
                    WWDate.Companion.fromDateFormat(
                        entityDetails.planType,
                        "MM/dd/yyyy"
                    )
                )
                // TextUtils.isEmpty is true for both null and "", so either leaves the coverage
                // end date null instead of being parsed.
                enrolledPlan.setCoverageEndDate(
                    if (TextUtils.isEmpty(entityDetails.planCategory)) null else WWDate.Companion.fromDateFormat(
                        entityDetails.planCategory,
                        "MM/dd/yyyy"
                    )
                )

                enrolledPlan.setBenefitTypeID(entityDetails.coverageStart)
                enrolledPlan.setClaimBy(entityDetails.planNumber)
                enrolledPlan.setPlanType(entityDetails.planDescription)
                enrolledPlan.setHsaCompatible(entityDetails.planCode)
                enrolledPlan.setAvailableBalance(entityDetails.premium)
                enrolledPlan.setName(entityDetails.planName)
                // The claim-by date follows the same rule: an empty or null planPhone gives null,
                // and any other value is parsed as MM/dd/yyyy.
                enrolledPlan.setClaimByDate(
                    if (TextUtils.isEmpty(entityDetails.planPhone)) null else
                        WWDate.Companion.fromDateFormat(
                            entityDetails.planPhone,
                            "MM/dd/yyyy"
                        )
                )
                return enrolledPlan
            } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.`EnrolledPlansEntityToLegacyTranslator$NullPointerException`) {
                return null
            }
        }

        /**
         * Copies each entity field straight into a setter, with no parsing or empty checks. This
         * includes the flags for display balance, expiry and V5 plan. The parameter is non-null,
         * so there is no null shortcut here.
         */
        fun fromEnrolledPlanEntity(enrolledPlan: EnrolledPlan2): EnrolledPlan? {
            try {
                val enrolledPlanNew = EnrolledPlan()
                enrolledPlanNew.setBenefitTypeID(enrolledPlan.planId)
                enrolledPlanNew.setClaimBy(enrolledPlan.planName)
                enrolledPlanNew.setClaimByDate(enrolledPlan.startDate)
                enrolledPlanNew.setCoverageStartDate(enrolledPlan.effectiveDate)
                enrolledPlanNew.setCoverageEndDate(enrolledPlan.endDate)
                enrolledPlanNew.setMemberAccountID(enrolledPlan.balance)
                enrolledPlanNew.setPlanType(enrolledPlan.memo)
                enrolledPlanNew.setDisplayBalance(enrolledPlan.active)
                enrolledPlanNew.setHsaCompatible(enrolledPlan.description)
                enrolledPlanNew.setExpired(enrolledPlan.reimbursable)
                enrolledPlanNew.setAvailableBalance(enrolledPlan.availableBalance)
                enrolledPlanNew.setId(enrolledPlan.id)
                enrolledPlanNew.setName(enrolledPlan.name)
                enrolledPlanNew.setPaymentOrder(enrolledPlan.priority)
                enrolledPlanNew.setV5Plan(enrolledPlan.locked)
                return enrolledPlanNew
            } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.`EnrolledPlansEntityToLegacyTranslator$NullPointerException`) {
                return null
            }
        }

        /**
         * Output keeps the input's order and length. A plan whose mapping fails shows up as a null
         * entry rather than being dropped, so callers must expect null elements. An empty input
         * gives an empty list.
         */
        fun fromEnrolledPlanEntities(enrolledPlanEntity: List<EnrolledPlan2>): ArrayList<EnrolledPlan?> {
            val mappedEnrolledPlans = ArrayList<EnrolledPlan?>()
            for (iter in enrolledPlanEntity) {
                val mappedEnrolledPlan = fromEnrolledPlanEntity(iter)
                mappedEnrolledPlans.add(mappedEnrolledPlan)
            }
            return mappedEnrolledPlans
        }
    }
}
