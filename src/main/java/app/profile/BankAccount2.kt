package app.profile

/**
 * A bank account element (bankName, accountNumber, routingNumber, accountType) of the profile XML.
 */
class BankAccount2 {
    var bankName: String = ""
    var accountNumber: String = ""
    var routingNumber: String = ""
    var accountType: String = ""
}
