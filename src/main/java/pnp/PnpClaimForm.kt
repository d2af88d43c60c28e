/*
 * Read-only claim form parsed from JSON: date strings, flags for update permission and auto
 * reimbursement, a type code, and a list of ChoiceOption items. A missing key keeps the default
 * shown. For example, an absent items array leaves an empty list, and an absent type leaves a
 * TypeCode with id 0.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PnpClaimForm {
    @Expose
    @SerializedName("coverageEnd")
    val coverageEnd: String? = null

    @Expose
    @SerializedName("isUpdateAllowed")
    val isUpdateAllowed: Boolean = false

    @Expose
    @SerializedName("autoReimbursementSelected")
    val isAutoReimbursementSelected: Boolean = false

    @Expose
    @SerializedName("type")
    val type = TypeCode()

    @Expose
    @SerializedName("title")
    val title: String = ""

    @Expose
    @SerializedName("processedDate")
    val processedDate: String = ""

    @Expose
    @SerializedName("coverageStart")
    val coverageStart: String = ""

    @Expose
    @SerializedName("items")
    val items: List<ChoiceOption> = emptyList()

    @Expose
    @SerializedName("effectiveDate")
    val effectiveDate: String = ""
}
