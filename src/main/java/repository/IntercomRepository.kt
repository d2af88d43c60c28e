package repository

import io.reactivex.Completable
import sc.q_2

/**
 * The Intercom chat settings of the user (IntercomRepositoryImpl): fetched once and kept in memory.
 */
interface IntercomRepository {

    fun getIntercomSettings(userName: String): q_2<*>

    /** Forgets the stored settings (at login and logout). */
    fun reset(): Completable
}
