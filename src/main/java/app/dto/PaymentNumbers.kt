/*
 * Holds a payment-number answer mapped by Gson, one list per payment kind: ACH, EFT, international
 * and BACS.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every list defaults to null, so a kind the JSON leaves out reads as null, not as an empty list.
 */
data class PaymentNumbers(
        @Expose
        @SerializedName("Ach")
        val ach: List<ja.AchDTO>? = null,
        @Expose
        @SerializedName("Eft")
        val eft: List<Any?>? = null,
        @Expose
        @SerializedName("International")
        val international: List<Any?>? = null,
        @Expose
        @SerializedName("Bacs")
        val bacs: List<Any?>? = null
)
