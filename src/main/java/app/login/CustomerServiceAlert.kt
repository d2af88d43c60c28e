/*
 * Serializable holder for a customer service alert's label, message and phone.
 */
package app.login

import java.io.Serializable

class CustomerServiceAlert (
    val label: String,
    val message: String,
    val phone: String
): Serializable
