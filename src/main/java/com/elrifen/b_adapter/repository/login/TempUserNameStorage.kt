package com.elrifen.b_adapter.repository.login

/** Where TempUserNameRepositoryImpl keeps the username of a login in progress. */
interface TempUserNameStorage {
    fun saveTempUserName(userName: String)
    fun get(): String?
}
