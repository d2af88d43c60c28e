/*
 * Saves one username in ClaimFileStore and reads it back; reads fall back to an empty string,
 * which hasSavedUsername treats as nothing saved.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import androidx.activity.a
import androidx.activity.d
import com.elrifen.b_adapter.repository.login.SaveUsernamePersistentStorage
import com.elrifen.ezreceipts.a_framework.util.ClaimFileStore
import javax.inject.Inject

class SaveUsernamePersistentStorageImpl @Inject constructor() : SaveUsernamePersistentStorage {

    override fun hasSavedUsername(): Boolean {
        try {
            // Only the empty default counts as absent; a caught IOException also leads to false.
            return getSavedUsername() != ""
        } catch (e: IOException) {
            // ignore
        }

        return false
    }

    override fun getSavedUsername(): String? {
        try {
            val store = ClaimFileStore.getInstance()
            return store.getStringOrDefault(d.b(1475, d.a().let { if (it * 4 % it == 0) "" else d.b(105, "") }), "")
        } catch (e: IOException) {
            //Do nothing.
        }

        return null
    }

    override fun saveUsername(username: String) {
        val store = ClaimFileStore.getInstance()
        // Written through putString on the store directly, with no separate editor commit.
        store.putString(a.b(a.a().let { if (it * 5 % it == 0) "" else a.b("", 9) }, 24), username)
    }

    /**
     * Unchecked local exception that the read methods catch.
     */
    class IOException : RuntimeException()

}
