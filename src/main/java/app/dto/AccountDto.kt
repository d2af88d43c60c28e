package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One linked bank account of the bank-link exchange; subtype 0 and 7 are checking accounts.
 */
data class AccountDto(
    @Expose @SerializedName("Subtype") val subtype: Int? = null
)
