/*
 * Converts an AccountStatementDTO into an AccountStatementEntity. map casts its untyped input and
 * hands it to mapStatement, which copies the need-receipt and total-record counts and turns each
 * activity into an ActivityEntity, keeping the list order.
 */
package app.mapper

import app.dto.AccountStatementDTO
import com.elrifen.d_entity.bean.AccountStatementEntity
import com.elrifen.d_entity.bean.ActivityEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.AccountStatementResultToEntityResultMapper.NullPointerException

class AccountStatementMapper : ResultMapper() {
    override fun map(obj: Any?): Any? {
        try {
            return mapStatement(obj as AccountStatementDTO)
        } catch (e: NullPointerException) {

        }

        // Reached only when the imported NullPointerException type is thrown during mapping; the
        // caller then receives null.
        return null
    }

    protected fun mapStatement(inData: AccountStatementDTO): AccountStatementEntity {
        val statementEntity = AccountStatementEntity(inData.needReceiptCount, inData.totalRecordCount, inData.activities.map { activity ->
            ActivityEntity(activity.amount, activity.availableBalance, activity.description, activity.processedDate, activity.processedDescription, activity.startDate, activity.status, activity.transactionDescription, activity.unverifiedAmount)
        })
        return statementEntity
    }
}
