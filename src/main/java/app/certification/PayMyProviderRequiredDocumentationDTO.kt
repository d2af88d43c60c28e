/*
 * Maps five titled message blocks, one for each documentation-requirement key in the JSON, and
 * Gson reads each one into a MultipleMessageTextDTO.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayMyProviderRequiredDocumentationDTO(
    @SerializedName("ExpenseRequiresDoctorsNote")
    @Expose
    val expenseRequiresDoctorsNote: MultipleMessageTextDTO,

    @SerializedName("ExpenseRequiresPerscription")
    @Expose
    val expenseRequiresPerscription: MultipleMessageTextDTO,

    @SerializedName("ExpenseRequiresPremiumStatement")
    @Expose
    val expenseRequiresPremiumStatement: MultipleMessageTextDTO,

    @SerializedName("ExpenseRequiresProviderContract")
    @Expose
    val expenseRequiresProviderContract: MultipleMessageTextDTO,

    @SerializedName("ExpenseRequiresServiceContract")
    @Expose
    val expenseRequiresServiceContract: MultipleMessageTextDTO
)
