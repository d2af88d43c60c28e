/*
 * Holds calendar message blocks for three benefit categories, each a titled MultipleMessageTextDTO
 * that is null when its key is absent from the JSON.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomPaymentCalendarMessagesDTO (

    @SerializedName("DependentCare")
    @Expose
    val dependentCare: MultipleMessageTextDTO?,

    @SerializedName("HealthCare")
    @Expose
    val healthCare: MultipleMessageTextDTO?,

    @SerializedName("Wellness")
    @Expose
    val wellness: MultipleMessageTextDTO?
)
