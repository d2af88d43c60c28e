package repository

import com.elrifen.d_entity.bean.NewPasswordEntity
import io.reactivex.Single

/** Sends a password change to the server. */
interface ChangePasswordRepository {
    fun changePassword(newPasswordEntity: NewPasswordEntity): Single<*>?
}
