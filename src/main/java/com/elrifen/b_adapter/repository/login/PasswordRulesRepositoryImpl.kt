/*
 * Hands the password-rules request for a username to PasswordRulesStorage and returns its Single.
 */
package com.elrifen.b_adapter.repository.login

import io.reactivex.Single
import javax.inject.Inject
import repository.PasswordRulesRepository
import storage.PasswordRulesStorage

class PasswordRulesRepositoryImpl : PasswordRulesRepository {

    @Inject
    lateinit var passwordRulesRemoteStorage: PasswordRulesStorage

    /**
     * Null means building the Single threw PasswordRulesException. Errors during the request
     * itself arrive through the Single.
     */
    override fun getPasswordRules(username: String): Single<*>? {
        return try {
            passwordRulesRemoteStorage.fetchPasswordRules(username)
        } catch (exception: PasswordRulesException) {
            null
        }
    }

    class PasswordRulesException : RuntimeException()
}
