/*
 * Holds the saved LoginPassword in the inherited value slot. get never returns null: when nothing
 * was saved it hands back a new LoginPassword(), which is not stored.
 */
package app.ralladex

import com.elrifen.d_entity.bean.LoginPassword
import storage.LoginOptionsVolatileStorage as LoginDataProvider

class LoginDataStorage : ValueHolder(), LoginDataProvider {
    override fun saveLoginOptions(loginDataEntity: LoginPassword) {
        try {
            value = loginDataEntity
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.LoginDataRallaDexImpl.ArrayOutOfBoundsException) {
        }
    }

    override fun get(): LoginPassword {
        val s = value as LoginPassword?
        return s ?: LoginPassword()
    }
}
