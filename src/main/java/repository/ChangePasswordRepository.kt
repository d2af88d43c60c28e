package repository

import com.elrifen.d_entity.bean.NewPasswordEntity
import sc.q_2

/** Sends a password change to the server. */
interface ChangePasswordRepository {
    fun changePassword(newPasswordEntity: NewPasswordEntity): q_2<*>?
}
