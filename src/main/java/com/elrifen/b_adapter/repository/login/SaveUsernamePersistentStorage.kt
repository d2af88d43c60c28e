package com.elrifen.b_adapter.repository.login

/** The username the login screen's "Save username" keeps across runs (SaveUsernamePersistentStorageImpl). */
interface SaveUsernamePersistentStorage {
    fun hasSavedUsername(): Boolean
    fun getSavedUsername(): String?
    fun saveUsername(username: String)
}
