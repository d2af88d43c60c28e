/*
 * Adapts the injected login-moment storage to TimestampHolder by passing a Long timestamp straight
 * through. When the storage throws the nested IOException, a write is dropped and a read returns
 * 0.
 */
package com.elrifen.b_adapter.repository.login_moment

import app.repository.TimestampHolder
import login.LoginMomentProvider as LoginMomentStorage
import javax.inject.Inject

class LoginMomentRepositoryImpl : TimestampHolder {

    open class IOException : RuntimeException()

    /**
     * This must be injected before either method runs. An uninitialized lateinit access throws
     * UninitializedPropertyAccessException, which the catch blocks do not match.
     */
    @Inject
    lateinit var loginMomentStorage: LoginMomentStorage

    override fun setTimestamp(loginMomentInMillis: Long) {
        try {
            loginMomentStorage.set(loginMomentInMillis)
        } catch (e: IOException) {
        }
    }

    override fun getTimestamp(): Long = try {
        loginMomentStorage.get()
    } catch (e: IOException) {
        // A caught read failure returns 0L, which callers cannot tell apart from a stored zero.
        0L
    }
}
