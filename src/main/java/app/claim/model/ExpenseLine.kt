/*
 * Serializable record of one expense line with its amounts, tax flags and category; only approved
 * can change after construction.
 */
package app.claim.model

import com.elrifen.d_entity.bean.ClaimCategory
import java.io.Serializable

class ExpenseLine(
        val id: Long,
        var approved: Boolean,
        val description: String?,
        val discount: Double?,
        val amount: Double?,
        val billed: Boolean,
        val taxable: Boolean,
        val exempt: Boolean,
        val category: ClaimCategory
) : Serializable
