/*
 * Open claim base that adds an amount, identifiers, a second nullable date pair and free text on
 * top of the start and end dates.
 */
package com.elrifen.d_entity.bean

open class TransactionClaimEntity(claimType: ClaimType2, version: Int) : DateRangeClaimEntity(
    claimType = claimType,
    version = version
) {
    var amount: Double = 0.0
    var sequenceNumber: Long = 0L
    var claimId: Long = 0L
    var fromDate: WWDate? = null
    var toDate: WWDate? = null
    var description2: String = ""
    /**
     * Each instance starts with its own empty list, so claims never share items by default.
     */
    var items: List<Any> = ArrayList()
    var status2: String = ""
    var reference: String = ""
}
