/*
 * Keeps username-saving state in two injected stores. The enabled flag goes through the
 * dialog-needed calls of the SaveUsernameRepository-typed field, and the saved name goes to
 * persistent storage. Each call maps the nested ParseException to false, null or nothing.
 */
package com.elrifen.b_adapter.repository.login

import com.elrifen.c_business.repository.UsernameSaveRepository
import javax.inject.Inject

class SaveUsernameRepositoryImpl : UsernameSaveRepository {

    @Inject
    lateinit var saveUsernamePersistentStorage: SaveUsernamePersistentStorage

    @Inject
    lateinit var saveUsernameRallaDex: SaveUsernameRepository

    override fun isSaveUsernameEnabled(): Boolean {
        return try {
            saveUsernameRallaDex.isSaveUsernameDialogNeeded2()
        } catch (e: ParseException) {
            false
        }
    }

    override fun setSaveUsernameEnabled(enabled: Boolean) {
        // The try expression yields Unit on both paths.
        return try {
            saveUsernameRallaDex.setSaveUsernameDialogNeeded2(enabled)
        } catch (e: ParseException) {
        }
    }

    override fun hasSavedUsername(): Boolean {
        return try {
            saveUsernamePersistentStorage.hasSavedUsername()
        } catch (e: ParseException) {
            false
        }
    }

    override fun saveUsername(username: String?) {
        try {
            // A null username is stored as an empty string rather than cleared.
            saveUsernamePersistentStorage.saveUsername(username ?: "")
        } catch (e: ParseException) {
        }
    }

    override fun getSavedUsername(): String? {
        return try {
            saveUsernamePersistentStorage.getSavedUsername()
        } catch (e: ParseException) {
            null
        }
    }

    class ParseException : RuntimeException()
}
