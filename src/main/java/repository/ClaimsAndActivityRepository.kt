/*
 * Both fetch methods take the same link, employee, transaction type, benefit type id and page
 * count, and answer a Result in a Single; getTransactions and totalAmount answer synchronously.
 */
package repository

import io.reactivex.Single
import result.Result
import io.reactivex.Completable

/**
 * Claims and activity pages, cached per transaction type (ClaimsAndActivityRepositoryImpl).
 */
interface ClaimsAndActivityRepository {

    fun reset()

    fun getClaimsAndActivity(url: String, employeeId: Long, transactionType: String, benefitTypeID: Int, pageCount: Int): Single<Result>

    fun clearClaimsAndActivity(): Completable

    fun getTransactions(): List<*>

    fun getNewClaimsAndActivity(url: String, employeeId: Long, transactionType: String, benefitTypeID: Int, pageCount: Int): Single<Result>

    fun totalAmount(): Int
}
