package repository

import sc.q_2

/** Reads the password rules the server applies to a user. */
interface PasswordRulesRepository {
    fun getPasswordRules(username: String): q_2<*>?
}
