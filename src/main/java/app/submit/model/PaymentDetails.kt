/*
 * Serializable amount plus payment text fields, with city, state and zip sharing one string;
 * equality is by reference.
 */
package app.submit.model

import java.io.Serializable

class PaymentDetails(
    val amount: Double,
    val instructions: String,
    val methodCode: String,
    val streetAddress: String,
    val cityStateAndZipCode: String,
    val bankName: String,
    val bankTypeAndAccountNumber: String,
) : Serializable
