package com.elrifen.b_adapter.repository.login

import com.elrifen.d_entity.bean.NewPasswordEntity
import javax.inject.Inject
import storage.ChangePasswordStorage
import repository.ChangePasswordRepository
import sc.q_2

class ChangePasswordRepositoryImpl : ChangePasswordRepository {

    @Inject lateinit var changePasswordRemoteStorage: ChangePasswordStorage

    // ------------------------------------------------------------------------------  public methods

    override fun changePassword(newPasswordEntity: NewPasswordEntity): q_2<*>? {
        // Exception here resolves to the nested class below, not kotlin.Exception. Only that type
        // becomes null, and every other failure propagates.
        return try {
            changePasswordRemoteStorage.changePassword(newPasswordEntity)
        } catch (e: Exception) {
            null
        }
    }

    // -------------------------------------------------------------------------  Inner class

    class Exception : RuntimeException()
}
