/*
 * Maps a claim to a fixed path string. The claim type is checked branch by branch in order, and
 * only PMP and commuter claims also look at benefitTypeId.
 */
package app.mapper

import com.elrifen.ezreceipts.bean.Claim
import com.elrifen.ezreceipts.bean.ClaimType

class RateTheAppPathMapper {
    companion object {
        fun pathFor(claim: Claim): String? {
            if (claim.type == ClaimType.HEALTH_CARE_CLAIM) {
                return "HC_PMB"
            } else if (claim.type == ClaimType.DEPENDENT_CARE_CLAIM) {
                return "DC_PMB"
            } else if (claim.type == ClaimType.WELLNESS_CLAIM) {
                return "WELL_PMB"
            } else if (claim.type == ClaimType.PAY_ME) {
                return "HC_PAY_ME"
            } else if (claim.type == ClaimType.HOLD_MY_RECEIPTS) {
                return "HMR"
            } else if (claim.type == ClaimType.PMP) {
                // PMP splits on benefitTypeId: 5L gives "HC_PMP", and any other id, including 2L,
                // gives "DC_PMP".
                if (claim.benefitTypeId == 5L) {
                    return "HC_PMP"
                } else {
                    return "DC_PMP"
                }
            } else if (claim.type == ClaimType.COMMUTER_CLAIM) {
                // Commuter claims with benefitTypeId 2L give "COMM_PARK_PMB", and every other id
                // falls to "COMM_TRAN_VAN_PMB".
                if (claim.benefitTypeId == 2L) {
                    return "COMM_PARK_PMB"
                } else {
                    return "COMM_TRAN_VAN_PMB"
                }
            }
            // Reached only when no branch matched, for example with a claim type other than the
            // seven tested above.
            return null
        }
    }
}
