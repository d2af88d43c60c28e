package repository

import io.reactivex.Single
import sc.b_2

/**
 * The Intercom chat settings of the user (IntercomRepositoryImpl): fetched once and kept in memory.
 */
interface IntercomRepository {

    fun getIntercomSettings(userName: String): Single<*>

    /** Forgets the stored settings (at login and logout). */
    fun reset(): b_2
}
