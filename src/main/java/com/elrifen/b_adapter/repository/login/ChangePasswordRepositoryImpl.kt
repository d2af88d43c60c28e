/*
 * Submits a new password through the injected remote storage and returns its Single without
 * subscribing to it.
 */
package com.elrifen.b_adapter.repository.login

import com.elrifen.d_entity.bean.NewPasswordEntity
import io.reactivex.Single
import javax.inject.Inject
import storage.ChangePasswordStorage
import repository.ChangePasswordRepository

class ChangePasswordRepositoryImpl : ChangePasswordRepository {

    @Inject lateinit var changePasswordRemoteStorage: ChangePasswordStorage

    // ------------------------------------------------------------------------------  public methods

    override fun changePassword(newPasswordEntity: NewPasswordEntity): Single<*>? {
        // In this file, the catch clause names the nested Exception class, which shadows
        // kotlin.Exception. Only that type becomes a null result, and all other exceptions
        // propagate.
        return try {
            changePasswordRemoteStorage.changePassword(newPasswordEntity)
        } catch (e: Exception) {
            null
        }
    }

    // -------------------------------------------------------------------------  Inner class

    class Exception : RuntimeException()
}
