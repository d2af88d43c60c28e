/*
 * Serializable id and code; both are private, so only this class can read them.
 */
package app.obtaro

import java.io.Serializable

class PaymentRef(
    private var id: String,
    private var code: String
) : Serializable
