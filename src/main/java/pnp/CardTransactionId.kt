/*
 * Wraps one card transaction id and serializes it under the key cardTransactionId. equals and
 * hashCode depend only on that id, so two instances with the same id compare equal and hash alike,
 * including in hashed collections.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elrifen.ezreceipts.a_framework.api.bean.pick_and_process.`PnpUnverifiedCardTransactionsDTO$NullPointerException` as NullPointerException

class CardTransactionId(cardTransactionId: Long)
{
    @Expose
    @SerializedName("cardTransactionId")
    private val cardTransactionId: Long = cardTransactionId

    override fun toString(): String {

        // The catch handles the imported type aliased as NullPointerException, not
        // java.lang.NullPointerException, and turns it into an empty string.
        return try {
        return "PnpUnverifiedCardTransactionsDTO(cardTransactionId=$cardTransactionId)"
        } catch (e: NullPointerException) {
            ""
        }
    }

    override fun equals(other: Any?): Boolean {

        if (other === this) return true
        if (other !is CardTransactionId) return false
        // Integer.parseInt("0") yields 0, so the condition is false and that is just other, which
        // the is-check above has already typed.
        val that = (if (Integer.parseInt("0") != 0) null else other) as CardTransactionId?
        try {

            // For example, ids 42 and 42 give true, while 42 and 43 give false. The left side
            // resolves to cardTransactionId because parseInt gives 0.
            return if ((if (Integer.parseInt("0") != 0) 0L else cardTransactionId) != that!!.cardTransactionId) false else true
        } catch (e: NullPointerException) {
            return false

        }

    }


    override fun hashCode(): Int {

        return try {
            // Uses only cardTransactionId, matching what equals compares.
            return java.lang.Long.hashCode(cardTransactionId)
        }
        catch (e: NullPointerException)
        {
            0
        }
    }
}
