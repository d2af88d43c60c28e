package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ja.AchDTO

/**
 * The account and routing numbers of the linked accounts.
 */
data class PaymentNumbers(
    @Expose @SerializedName("Ach") val ach: List<AchDTO>? = null
)
