package account

import com.elrifen.d_entity.bean.TempUserEntity

/**
 * The credentials of a login in progress, kept in memory until the login finishes.
 */
interface TempUserStorage {

    fun set(tempUser: TempUserEntity)

    fun get(): TempUserEntity
}
