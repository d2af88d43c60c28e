/*
 * Stores and returns a single TempUserEntity through TempUserStorage.
 */
package com.elrifen.b_adapter.repository.login

import com.elrifen.d_entity.bean.TempUserEntity
import javax.inject.Inject
import app.repository.TempUserRepository
import account.TempUserStorage

class TempUserRepositoryImpl : TempUserRepository {

    @Inject
    lateinit var tempUserStorage: TempUserStorage

    override fun saveTempUser(tempUser: TempUserEntity) {
        try {
            tempUserStorage.set(tempUser)
        } catch (exception: TempUserException) {
        }
    }

    /**
     * Nothing is caught here, so any storage exception reaches the caller. Only saveTempUser
     * ignores TempUserException.
     */
    override fun getTempUser(): TempUserEntity = tempUserStorage.get()

    class TempUserException : RuntimeException()
}
