/*
 * Serializable service line: optional label, service date, billed and allowed amounts, and receipt
 * type.
 */
package app.obtaro

import com.elrifen.d_entity.bean.ReceiptType
import java.io.Serializable

class ServiceLine(
    var label: String? = "",
    var serviceDate: String,
    var billedAmount: Double,
    var allowedAmount: Double,
    var obtaRoClaimType: ReceiptType
) : Serializable
