/*
 * Reads and writes the account-locked flag through the injected storage. If the storage throws the
 * nested IOException, a write is dropped and a read reports false, meaning not locked.
 */
package com.elrifen.b_adapter.repository.login

import javax.inject.Inject
import storage.AccountLockedStorage as AccountLockedRallaDex
import app.repository.AccountLockedRepository

class AccountLockedRepositoryImpl @Inject constructor(private val accountLockedRallaDex: AccountLockedRallaDex)
    : AccountLockedRepository {

    override fun setLocked(isAccountLocked: Boolean) { try {
        accountLockedRallaDex.setAccountLocked(isAccountLocked) }
        catch(e: IOException) { } }

    override fun isLocked(): Boolean = try { accountLockedRallaDex.isAccountLocked() }
        catch(e: IOException) { false }

    class IOException : RuntimeException()
}
