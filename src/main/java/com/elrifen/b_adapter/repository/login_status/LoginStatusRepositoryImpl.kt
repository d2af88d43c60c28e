/*
 * Exposes the injected storage's loggedIn property as a FlagHolder flag. If the nested IOException
 * is thrown, a write is dropped and a read reports not logged in.
 */
package com.elrifen.b_adapter.repository.login_status

import app.repository.FlagHolder
import javax.inject.Inject
import loginstatus.LoginStatusStorage

class LoginStatusRepositoryImpl : FlagHolder {

    open class IOException : RuntimeException()

    /**
     * This needs injection before use, because an uninitialized access raises an exception the
     * catch blocks do not match.
     */
    @Inject
    lateinit var loginStatusStorage: LoginStatusStorage

    override fun setFlagged(isLoggedIn: Boolean) {
        try {
            loginStatusStorage.loggedIn = isLoggedIn
        } catch (e: IOException) {
        }
    }

    override fun isFlagged(): Boolean = try {
        loginStatusStorage.loggedIn
    } catch (e: IOException) {
        false
    }
}
