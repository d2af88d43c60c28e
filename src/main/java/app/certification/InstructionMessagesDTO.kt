/*
 * Groups instruction texts read by Gson: a list of titled message blocks, plus two one-time
 * payment sections, one for dependent care and one for health care.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InstructionMessagesDTO (
    @SerializedName("PayMeEntryInstructions")
    @Expose
    val payMeEntryInstructions: List<MultipleMessageTextDTO>,

    @SerializedName("PmpOneTimeDependentCarePaymentAndNotification")
    @Expose
    val pmpOtDcPaymentAndNotification: OneTimePaymentSubsection,

    @SerializedName("PmpOneTimeHealthCarePaymentAndNotification")
    @Expose
    val pmpOtHcPaymentAndNotification: OneTimePaymentSubsection
)
