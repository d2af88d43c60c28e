/*
 * Holds the logged-in flag in memory on one @Singleton instance, so every injected user sees the
 * same value. The flag starts false.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import javax.inject.Inject
import javax.inject.Singleton
import loginstatus.LoginStatusStorage

@Singleton
class LoginStatusRallaDexImpl @Inject constructor() : LoginStatusStorage {
    override var loggedIn = false
        get() = field
        set(isLoggedIn) {
            try {
                field = isLoggedIn
            } catch (e: StorageException) {
            }
        }

    internal class StorageException : RuntimeException()
}
