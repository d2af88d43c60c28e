/*
 * Serializable named service amount; only the approval flag is mutable.
 */
package app.submit.model

import java.io.Serializable

class ServiceDetail(
    val name: String = "",
    val amount: Double = 0.0
) : Serializable {
    var isApproved: Boolean = false
}
