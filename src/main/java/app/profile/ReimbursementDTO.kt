/*
 * Holds reimbursement data in plain mutable fields with no Gson annotations, and only items,
 * reference and payment are nullable.
 */
package app.profile

class ReimbursementDTO {
    var items: List<HeaderDTO>? = null
    var reference: String? = null
    var taxable: Boolean = false
    var currency: String = ""
    var payment: BankAccount2? = null
    var approved: Boolean = false
}
