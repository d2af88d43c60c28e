package com.elrifen.d_entity.bean

/**
 * Passes claim type HC_PMP and the fixed value 5 to DateRangeClaim2.
 */
class HcPmpClaimEntity : DateRangeClaim2(ClaimType2.HC_PMP, 5) {

    var urgent = false
    var eligible = false
    var claimNumber: String = ""
    var claimStatus: String = ""
    var timestamp: Long = 0
}
