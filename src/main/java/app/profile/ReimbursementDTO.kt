package app.profile

class ReimbursementDTO {
    var items: List<*>? = null
    var reference: String? = null
    var taxable: Boolean = false
    var currency: String = ""
    var payment: BankAccount2? = null
    var approved: Boolean = false
}
