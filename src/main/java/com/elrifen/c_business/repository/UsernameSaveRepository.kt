package com.elrifen.c_business.repository

/**
 * The login screen's saved username (SaveUsernameRepositoryImpl): whether this login saves it, and
 * the username saved by an earlier one.
 */
interface UsernameSaveRepository {
    fun isSaveUsernameEnabled(): Boolean
    fun setSaveUsernameEnabled(enabled: Boolean)
    fun hasSavedUsername(): Boolean
    fun saveUsername(username: String?)
    fun getSavedUsername(): String?
}
