package storage

import io.reactivex.Single

/** The server call that reads a user's password rules; the stream yields a Result holding the rules. */
interface PasswordRulesStorage {
    fun fetchPasswordRules(username: String): Single<*>
}
