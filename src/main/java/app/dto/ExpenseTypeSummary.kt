/*
 * Holds two expense type groups for Gson, each starting as a fresh ExpenseTypeGroup.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExpenseTypeSummary : Serializable {
    /**
     * A JSON response that omits this key leaves the default group rather than null.
     */
    @JvmField
    @Expose
    @SerializedName("allExpenseTypes")
    var allExpenseTypes: ExpenseTypeGroup = ExpenseTypeGroup()

    @JvmField
    @Expose
    @SerializedName("mostCommonExpenseTypes")
    var mostCommonExpenseTypes: ExpenseTypeGroup = ExpenseTypeGroup()
}
