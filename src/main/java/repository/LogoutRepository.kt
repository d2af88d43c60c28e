package repository

import io.reactivex.Single

/**
 * Ends the session on the server (LogoutRepositoryImpl).
 */
interface LogoutRepository {

    /** Sends the logout for the session token to the given URL. */
    fun logout(userToken: String, url: String): Single<*>
}
