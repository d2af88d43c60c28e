/*
 * Carries one card transaction with its amounts, dates, merchant, card and account ids as Gson
 * reads it from JSON. Dates stay plain strings, so any parsing happens where they are used.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson matches each field by its serialized key, so amountAdjudicated is read from the key spelled
 * amountAdjuducated, and renaming either side breaks that mapping. Only cardholderName and
 * accountType are declared nullable.
 */
data class UnverifiedCardTransactionDTO(@Expose @SerializedName("id") val id: Long,
                                @Expose @SerializedName("memberAccountId") val memberAccountId: Long,
                                @Expose @SerializedName("transactionAmount") val transactionAmount: Double,
                                @Expose @SerializedName("transactionDate")val transactionDate: String,
                                @Expose @SerializedName("cardholderName")val cardholderName:  String?,
                                @Expose @SerializedName("amountRecovered")val amountRecovered: Double,
                                @Expose @SerializedName("amountAdjuducated")val amountAdjudicated: Double,
                                @Expose @SerializedName("amountDue")val amountDue: Double,
                                @Expose @SerializedName("receiptAmountOrRepaymentNeeded")val receiptAmountOrRepaymentNeeded: Double,
                                @Expose @SerializedName("merchantName")val merchantName: String,
                                @Expose @SerializedName("cardID")val cardID: Long,
                                @Expose @SerializedName("accountType")val accountType: String?,
                                @Expose @SerializedName("postDate")val postDate: String)
