/*
 * Serializable value pairing an amount with its description, both defaulted.
 */
package app.obtaro

import java.io.Serializable

class Amount(
    var amount: Double = 0.00,
    var description: String = ""
) : Serializable
