package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents expense type data
 * [id] id of expense type
 * [eligibleExpenseCode] code of expense type
 * [name] name of expense type
 */
data class WellExpenseTypeDTO(
        @Expose
        @SerializedName("id")
        val id: String,

        @Expose
        @SerializedName("name")
        val name: String,

        @Expose
        @SerializedName("eligibleExpenseCode")
        val eligibleExpenseCode: String
)
