package repository

import io.reactivex.Single

/** Reads the password rules the server applies to a user. */
interface PasswordRulesRepository {
    fun getPasswordRules(username: String): Single<*>?
}
