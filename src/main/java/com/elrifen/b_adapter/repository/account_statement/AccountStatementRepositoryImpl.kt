/*
 * Passes account statement requests straight to an injected remote storage and returns its Single
 * unchanged, so filtering, paging and error handling all happen in that storage or in the
 * subscriber. The storage field is filled by injection and must be set before
 * fetchAccountStatement is called.
 */
package com.elrifen.b_adapter.repository.account_statement

import accountstatement.AccountStatementRemoteStorage
import W9.AccountStatementRepository
import io.reactivex.Single
import javax.inject.Inject

class AccountStatementRepositoryImpl : AccountStatementRepository {

    @Inject
    lateinit var accountStatementRemoteStorage: AccountStatementRemoteStorage

    override fun fetchAccountStatement(
        url: String,
        employeeId: Long,
        accountId: Long,
        benefitTypeId: Int,
        accountStartDate: String,
        accountEndDate: String,
        needReceipt: Int,
        pageCount: Int
    ): Single<Any?> {
        return fetchAccountStatementRemoteStorage().getAccountStatement(
            url,
            employeeId,
            accountId,
            benefitTypeId,
            accountStartDate,
            accountEndDate,
            needReceipt,
            pageCount
        )
    }

    /**
     * Returns the injected storage; reading it before injection makes Kotlin throw
     * UninitializedPropertyAccessException.
     */
    fun fetchAccountStatementRemoteStorage(): AccountStatementRemoteStorage {
        try {
            return accountStatementRemoteStorage
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    class RepositoryException: RuntimeException()
}
