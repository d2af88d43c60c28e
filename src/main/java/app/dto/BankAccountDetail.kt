/*
 * Holds one bank account's number, type, bank name and routing number.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson creates the object without running the constructor; a
 * missing key leaves that non-null String holding null.
 */
data class BankAccountDetail(
    @Expose @SerializedName("_accountNumber")
    val accountNumber: String,
    @Expose @SerializedName("_accountType")
    val accountType: String,
    @Expose @SerializedName("_bankName")
    val bankName: String,
    @Expose @SerializedName("_routingNumber")
    val routingNumber: String
) {
    override fun toString(): String =
        "BankAccountDetailDTO(accountNumber=$accountNumber, accountType=$accountType, bankName=$bankName, routingNumber=$routingNumber)"
}
