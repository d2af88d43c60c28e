package storage

import com.elrifen.d_entity.bean.GovSettingsEntity
import com.elrifen.d_entity.bean.LoginSettingsEntity

/**
 * The login state kept across runs: saved settings, last username, government-login settings and
 * the last login time.
 */
interface LoginStorage {

    fun getLoginSettings(): LoginSettingsEntity?

    /** Null clears the saved settings. */
    fun setLoginSettings(loginSettings: LoginSettingsEntity?)

    fun clear()

    fun isLoginSetupSaved(): Boolean

    fun isUsernameSaved(): Boolean

    fun isRememberedUser(): Boolean

    fun getLastUsername(): String?

    fun saveLastUsername(username: String)

    fun getGovSettings(): GovSettingsEntity?

    fun getLastLoginTime(): Long

    fun updateLastLoginTime()
}
