/*
 * Converts a claims-and-activity response into a TransactionsEntity. map casts its input and calls
 * toEntity, which copies each BenefitTransaction into a TransactionEntity field by field. It then
 * wraps the list with the hold-receipts flag and the total record count. Only the imported
 * ArrayOutOfBoundsException type becomes a null result, and other exceptions reach the caller.
 */
package app.mapper

import android.text.TextUtils
import app.dto.BenefitTransaction
import app.dto.ClaimsAndActivity2
import com.elrifen.d_entity.bean.TransactionEntity
import com.elrifen.d_entity.bean.TransactionsEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.ClaimsAndActivityResultToEntityResultMapper.ArrayOutOfBoundsException

class ClaimsAndActivityResultMapper : ResultMapper() {

    override fun map(input: Any?): Any? {
        return try {
            toEntity(input as ClaimsAndActivity2)
        }
        catch (ex: ArrayOutOfBoundsException) {
            null
        }
    }

    protected fun toEntity(inData: ClaimsAndActivity2): TransactionsEntity {
        val items = ArrayList<TransactionEntity>()
        for (transaction in inData.claimsAndActivityTransactions) {
            val from = transaction as BenefitTransaction
            val to = TransactionEntity()
            to.id = from.benefitTypeId
            // When claimStatusId is null, the entity keeps its own default accountId.
            if (from.claimStatusId != null) {
                to.accountId = from.claimStatusId!!
            }

            to.type = from.detailTransactionType
            // The comparison is case-sensitive, so "yes" yields false.
            to.posted = "YES" == from.hasDetails
            // A null or empty parentTransactionId gives -1L, and "123" gives 123L. Non-numeric
            // text makes parseLong throw.
            to.dateMillis = if (TextUtils.isEmpty(from.parentTransactionId))
                                -1L
                            else
                                java.lang.Long.parseLong(from.parentTransactionId)
            to.amount = from.transactionAmount.toDouble()
            to.description = from.transactionDescription
            to.referenceId = from.transactionId.toLong()

            to.merchant = from.transactionPaymentStatus
            to.category = from.transactionProcessedDate
            to.location = from.transactionServiceDate
            to.card = from.transactionServiceDescription
            to.memo = from.transactionStatus
            to.note = from.transactionType

            items.add(to)
        }

        return TransactionsEntity(items, "YES" == inData.dispalyHoldMyReceipts, inData.totalRecordCount)
    }

}
