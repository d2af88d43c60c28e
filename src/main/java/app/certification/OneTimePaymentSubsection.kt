/*
 * Wraps the Subsections array, the level between InstructionMessagesDTO and each
 * MultipleMessageOneTimeDTO entry.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OneTimePaymentSubsection (
    @SerializedName("Subsections")
    @Expose
    val pmpPaymentAndNotification: List<MultipleMessageOneTimeDTO>
)
