/*
 * Date-range claim fixed to ClaimType2.HC_PMP with mutable fields: strings start empty, flags
 * false, timestamp 0 and spendItMemberAccountId -1.
 */
package com.elrifen.d_entity.bean

class HcPmpClaimEntity : DateRangeClaimEntity(ClaimType2.HC_PMP, 5) {

    var urgent = false
    var eligible = false
    var claimNumber: String = ""
    var claimStatus: String = ""
    var timestamp: Long = 0
    var accountNumber: String = ""
    var invoiceNumber: String = ""
    var spendItMemberAccountId: Long = -1L
    var recurring = false
    var hsaPmp = false
}
