/*
 * Keeps one in-memory account-locked flag in the ValueHolder's value. @Singleton gives one
 * instance, and so one flag, per owning component.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import javax.inject.Inject
import javax.inject.Singleton
import storage.AccountLockedStorage
import app.ralladex.ValueHolder

@Singleton
class AccountLockedRallaDexImpl @Inject constructor() : ValueHolder(), AccountLockedStorage {

    /**
     * Seeds false, so the account reads as unlocked and the Boolean cast in isAccountLocked has a
     * value before any set.
     */
    init {
        value = false
    }

    override fun setAccountLocked(isAccountLocked: Boolean) {
        try {
            value = isAccountLocked
        } catch (e: NullPointerException) {
            // Ignore
        }
    }

    override fun isAccountLocked(): Boolean {
        return try {
            value as Boolean
        } catch (e: NullPointerException) {
            false
        }
    }

    class NullPointerException : RuntimeException()
}
