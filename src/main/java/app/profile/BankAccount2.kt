package app.profile

/**
 * A bank account element (bankName, accountNumber, routingNumber, accountType) of the profile XML.
 */
class BankAccount2 {
    var bankName: String? = null
    var accountNumber: String? = null
    var routingNumber: String? = null
    var accountType: String? = null
}
