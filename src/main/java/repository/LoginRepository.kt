package repository

import com.elrifen.d_entity.bean.LoginSettingsEntity

/**
 * The login settings and the last username (LoginRepositoryImpl): the volatile settings of the
 * current login and the persisted ones saved for the next.
 */
interface LoginRepository {

    fun getVolatileLoginSettings(): LoginSettingsEntity?

    fun saveLoginSettings(loginSettings: LoginSettingsEntity)

    fun getPersistentLoginSettings(): LoginSettingsEntity?

    /** Null resets the persisted settings. */
    fun setLoginSettings(loginSettings: LoginSettingsEntity?)

    fun getLastUsername(): String?
}
