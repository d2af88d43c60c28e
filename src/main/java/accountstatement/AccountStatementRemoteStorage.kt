package accountstatement

import io.reactivex.Single

/**
 * One page of an account's statement from the server (link getAccountStatementsURL); the Result
 * holds an AccountStatementEntity.
 */
interface AccountStatementRemoteStorage {

    fun getAccountStatement(url: String, employeeId: Long, accountId: Long, benefitTypeId: Int,
                            accountStartDate: String, accountEndDate: String, needReceipt: Int,
                            pageCount: Int): Single<Any?>
}
