/*
 * Gson model of one attestation statement: its id, the plan expense type it applies to, a
 * description of the expense and the attestation text.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AttestationStatementDTO(
        @Expose
        @SerializedName("id")
        val id: Long,
        @Expose
        @SerializedName("planExpenseTypeID")
        val planExpenseTypeId: Long,
        @Expose
        @SerializedName("expenseDescription")
        val expenseDescription: String,
        @Expose
        @SerializedName("attestationText")
        val attestationText: String
)
