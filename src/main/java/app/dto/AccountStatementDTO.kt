/*
 * Holds a list of account activities together with two counts, mapped from the JSON keys
 * NeedReceiptCount, TotalRecordCount and Activities.
 */
package app.dto

data class AccountStatementDTO(
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("NeedReceiptCount")
    var needReceiptCount: Int,
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("TotalRecordCount")
    var totalRecordCount: Int,
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("Activities")
    var activities: List<ActivityDTO>
)
