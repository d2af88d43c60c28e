/*
 * DC_PMP claim fixed at version 6 that adds account, invoice and claim identifiers, a recurring
 * flag and an untyped payload to the inherited date range.
 */
package com.elrifen.d_entity.bean

class DcPmpClaimEntity : DateRangeClaimEntity(ClaimType2.DC_PMP, 6) {

    val eligible: Boolean = false

    val pending: Boolean = false

    var payload: Any? = null
    val id: Long = 0L

    var name: String = ""

    var code2: String = ""
    var accountNumber: String = ""
    var invoiceNumber: String = ""
    var spendItMemberAccountId: Long = -1L
    var recurring = false
    var hsaPmp = false
    var claimNumber: String = ""
    var claimStatus: String = ""
}
