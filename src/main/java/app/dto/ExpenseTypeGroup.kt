/*
 * Groups expense types under one display text; expenseTypes stays an empty list when the JSON
 * omits it.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExpenseTypeGroup : Serializable {
    @Expose
    @SerializedName("listTypeDisplayText")
    var listTypeDisplayText: String? = null
    @Expose
    @SerializedName("expenseTypes")
    var expenseTypes: List<ExpenseType2> = emptyList()
}
