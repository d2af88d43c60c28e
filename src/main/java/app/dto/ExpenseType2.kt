/*
 * Describes one expense type read from JSON by Gson. Defaults hold wherever a key is absent, and
 * the class is Serializable so Java serialization can store it.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExpenseType2 : Serializable {
    @Expose
    @SerializedName("id")
    var id: Long = 0
    @Expose
    @SerializedName("isJustForPmb")
    var isJustForPmb = false
    @Expose
    @SerializedName("dependentLabel")
    var dependentLabel = ""
    @Expose
    @SerializedName("expenseCategory")
    var expenseCategory = ""
    @Expose
    @SerializedName("expenseName")
    var expenseName: String = ""
}
