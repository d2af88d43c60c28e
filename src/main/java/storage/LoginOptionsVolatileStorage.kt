package storage

import com.elrifen.d_entity.bean.LoginPassword

/**
 * The login options held for the current process.
 */
interface LoginOptionsVolatileStorage {

    fun get(): LoginPassword?

    fun saveLoginOptions(loginOptions: LoginPassword)
}
