package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Expense types wrapper can contain multiple expense types
 */
data class WellExpenseTypesWrapperDTO @JvmOverloads constructor (
    @Expose
    @SerializedName("expenseType")
    val expenseTypes: List<WellExpenseTypeDTO>

)
