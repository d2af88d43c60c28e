package repository

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The Intercom chat settings of the user (IntercomRepositoryImpl): fetched once and kept in memory.
 */
interface IntercomRepository {

    fun getIntercomSettings(userName: String): Single<*>

    /** Forgets the stored settings (at login and logout). */
    fun reset(): Completable
}
