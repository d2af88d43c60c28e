/*
 * Holds two ValidationMessage values that Gson reads from camel-case keys starting lowercase,
 * unlike the PascalCase keys in the other message DTOs.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SelectBenefitMonthErrorMessagesDTO (
    @SerializedName("noBalance")
    @Expose
    val noBalance: ValidationMessage,

    @SerializedName("olderThanSixMonthsMessage")
    @Expose
    val olderThanSixMonthsMessage: ValidationMessage
)
