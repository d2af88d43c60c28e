package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.NewPasswordEntity
import io.reactivex.Single

/** Changes the signed-in user's password and reads the server's password rules for them. */
interface ChangePasswordUseCase {
    /** Sends the change; the stream yields the Result of the server's answer. */
    fun changePassword(newPassword: NewPasswordEntity): Single<*>

    /** The user whose password is changed. */
    fun currentUsername(): String?

    /** The password rules of the user; the stream yields a Result holding the list of rules. */
    fun getPasswordRules(): Single<*>?
}
