/*
 * Holds four titled message blocks that Gson fills from the keys ExpenseTypeNo, ExpenseTypeYes and
 * two ExpenseTypeYes variants.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields reflectively, so a missing key can leave a non-null Kotlin field null.
 */
data class PayMeMessagesDTO(
    @SerializedName("ExpenseTypeNo")
    @Expose
    val expenseTypeNo: MultipleMessageTextDTO,

    @SerializedName("ExpenseTypeYes")
    @Expose
    val expenseTypeYes: MultipleMessageTextDTO,

    @SerializedName("ExpenseTypeYesLetter")
    @Expose
    val expenseTypeYesLetter: MultipleMessageTextDTO,

    @SerializedName("ExpenseTypeYesRx")
    @Expose
    val expenseTypeYesRx: MultipleMessageTextDTO
)
