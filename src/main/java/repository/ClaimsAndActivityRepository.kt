package repository

import result.Result
import io.reactivex.Completable
import sc.q_2

/**
 * Claims and activity pages, cached per transaction type (ClaimsAndActivityRepositoryImpl).
 */
interface ClaimsAndActivityRepository {

    fun reset()

    fun getClaimsAndActivity(url: String, employeeId: Long, transactionType: String, benefitTypeID: Int, pageCount: Int): q_2<Result>

    fun clearClaimsAndActivity(): Completable

    fun getTransactions(): List<*>

    fun getNewClaimsAndActivity(url: String, employeeId: Long, transactionType: String, benefitTypeID: Int, pageCount: Int): q_2<Result>

    fun totalAmount(): Int
}
