package W9

import io.reactivex.Single

/**
 * An account's statement, a page at a time (AccountStatementRepositoryImpl).
 */
interface AccountStatementRepository {

    fun fetchAccountStatement(url: String, employeeId: Long, accountId: Long, benefitTypeId: Int,
                              accountStartDate: String, accountEndDate: String, needReceipt: Int,
                              pageCount: Int): Single<Any?>
}
