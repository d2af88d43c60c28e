/*
 * Turns a list of unverified card transaction DTOs into UnverifiedCardTransactionEntity objects.
 * map casts its input and calls mapTransactions, which builds one entity per transaction in list
 * order. Along the way it converts the five monetary amounts to BigDecimal and passes a trailing
 * false flag for each entity.
 */
package app.mapper

import app.dto.UnverifiedCardTransactionDTO as UnverifiedCardTransaction
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.UnverifiedCardTransactionsResultToEntityResultMapper.NullPointerException
import java.math.BigDecimal
import java.util.ArrayList

class UnverifiedCardTransactionMapper : ResultMapper() {
    override fun map(obj: Any?): Any? {
        try {
            return mapTransactions(obj as List<UnverifiedCardTransaction>?)
        } catch (e: NullPointerException) {

        }

        return null
    }

    protected fun mapTransactions(inData: List<UnverifiedCardTransaction>?): List<UnverifiedCardTransactionEntity>? {
        try {
            // A null list yields an empty list rather than null, so callers can iterate the result
            // directly.
            if (inData == null) {
                return ArrayList()
            }
            try {
                // Pre-sized to the input count, since exactly one entity is added per transaction.
                val transactions = ArrayList<UnverifiedCardTransactionEntity>(inData.size)
                for (transaction in inData) {
                    val transactionId = transaction.id
                    val originationId = transaction.memberAccountId
                    // Each monetary amount goes through BigDecimal.valueOf before it is stored in
                    // the entity.
                    val transactionAmount = BigDecimal.valueOf(transaction.transactionAmount)
                    val transactionDate = transaction.transactionDate
                    val cardholderName = transaction.cardholderName
                    val amountRecovered = BigDecimal.valueOf(transaction.amountRecovered)
                    val amountAdjudicated = BigDecimal.valueOf(transaction.amountAdjudicated)
                    val amountDue = BigDecimal.valueOf(transaction.amountDue)
                    val receiptAmount = BigDecimal.valueOf(transaction.receiptAmountOrRepaymentNeeded)
                    val merchantName = transaction.merchantName
                    val cardId = transaction.cardID
                    val accountType = transaction.accountType
                    val postDate = transaction.postDate
                    // The last argument is false for every transaction, whatever the input holds.
                    transactions.add(UnverifiedCardTransactionEntity(transactionId, originationId, transactionAmount, transactionDate, cardholderName, amountRecovered, amountAdjudicated, amountDue, receiptAmount, merchantName, cardId, accountType, postDate, false))
                }
                return transactions
            } catch (e: NullPointerException) {

            }

            // Returned when the imported NullPointerException type is thrown part-way through the
            // loop; any entities built so far are discarded.
            return null
        } catch (e: NullPointerException) {

        }

        return null
    }
}
