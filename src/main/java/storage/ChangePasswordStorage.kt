package storage

import com.elrifen.d_entity.bean.NewPasswordEntity
import sc.q_2

/** The server call that changes a password; the stream yields a Result. */
interface ChangePasswordStorage {
    fun changePassword(newPassword: NewPasswordEntity): q_2<*>
}
