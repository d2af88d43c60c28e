/*
 * Date-range claim fixed to ClaimType2.HC_PMB; entry mode starts MANUAL and active false.
 */
package com.elrifen.d_entity.bean

class HcPmbClaimEntity : DateRangeClaimEntity(ClaimType2.HC_PMB, 5) {

    var claimId: String? = null
    var label: String? = null
    var active = false
    var entryMode: ClaimFlowType = ClaimFlowType.MANUAL
}
