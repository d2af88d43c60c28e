/*
 * Serializable provider transaction: name, date, and paid, claim and patient amounts.
 */
package app.obtaro

import java.io.Serializable

class ProviderTransaction(
    var providerName: String,
    var transactionDate: String,
    var paidAmount: Double,
    var claimAmount: Double,
    var patientAmount: Double
) : Serializable
