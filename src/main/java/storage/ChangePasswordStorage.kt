package storage

import com.elrifen.d_entity.bean.NewPasswordEntity
import io.reactivex.Single

/** The server call that changes a password; the stream yields a Result. */
interface ChangePasswordStorage {
    fun changePassword(newPassword: NewPasswordEntity): Single<*>
}
