package repository

import result.Result
import sc.b_2
import sc.q_2

/**
 * The claims-and-activity transactions of the signed-in employee: fetched from the server page by
 * page and kept in memory.
 */
interface ClaimsAndActivityRepository {
    /** Forgets the cached transactions. */
    fun reset()

    /** The cached transactions, or a fetch of the given page when nothing is cached. */
    fun getClaimsAndActivity(url: String, employeeId: Long, transactionType: String, benefitTypeID: Int, pageCount: Int): q_2<Result>

    /** Clears the cached transactions. */
    fun clearClaimsAndActivity(): b_2

    /** The cached transactions (an empty list when none). */
    fun getTransactions(): List<*>

    /** Always fetches the given page from the server and caches it. */
    fun getNewClaimsAndActivity(url: String, employeeId: Long, transactionType: String, benefitTypeID: Int, pageCount: Int): q_2<Result>

    /** The total amount of the cached transactions. */
    fun totalAmount(): Int
}
