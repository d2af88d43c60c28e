package statements

import java.io.Serializable

/**
 * One row of the account statements list: its title, an optional detail line (e.g. "CURRENT",
 * "PAST") and whether it is a category header.
 */
class StatementBenefitItem @JvmOverloads constructor(
    val title: String,
    val detail: String = "",
    val type: BenefitCategory = BenefitCategory.BENEFIT,
) : Serializable {
    val category: BenefitCategory get() = type
}
