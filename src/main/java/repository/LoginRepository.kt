package repository

import app.oidc.ContactInfo
import app.oidc.PasskeyRetryResult
import com.elrifen.d_entity.bean.BooleanPair
import com.elrifen.d_entity.bean.GetGovLoginAuthTokenEntity
import com.elrifen.d_entity.bean.GovSettingsEntity
import com.elrifen.d_entity.bean.LoginPassword
import com.elrifen.d_entity.bean.LoginSettingsEntity
import io.reactivex.Single

/**
 * The login state and the login server calls (LoginRepositoryImpl): the volatile settings of the
 * current login and the persisted ones saved for the next, the journey's answers, and the logins.
 */
interface LoginRepository {

    fun getVolatileLoginSettings(): LoginSettingsEntity?

    fun saveLoginSettings(loginSettings: LoginSettingsEntity)

    fun getPersistentLoginSettings(): LoginSettingsEntity?

    fun getOidcConfirmContactInformation(): ContactInfo?

    fun getFailedPasskeyRegistrationInfo(): PasskeyRetryResult?

    fun saveOidcConfirmContactInformation(oidcConfirmContactInformation: ContactInfo?)

    fun setFailedPasskeyRegistrationInfo(failedPasskeyRegistrationInfo: PasskeyRetryResult?)

    fun isLoginSetupDone(): Boolean

    fun isLoginSetupPending(): Boolean

    fun checkServerInMaintenance(): Single<Any>?

    fun getLoginOptions(): LoginPassword?

    fun saveLoginOptions(loginOptions: LoginPassword)

    fun loginWithAccessToken(accessToken: String, useTransmitOidc: Boolean): Single<Any>?

    fun login(loginToken: String, isBiometricsUsed: Boolean, isPinUsed: Boolean): Single<Any>?

    fun clearPersistentLogin()

    fun isLoginSetupSaved(): Boolean

    fun isUsernameSaved(): Boolean

    fun isRememberedUser(): Boolean

    fun getLastUsername(): String?

    fun saveLastUsername(username: String)

    fun getLoginSetupMethod(): BooleanPair?

    fun setLoginSetupMethod(loginSetupMethod: BooleanPair)

    fun setLeakedCredentials(isLeakedCredentials: Boolean)

    fun getGovSettings(): GovSettingsEntity?

    fun getGovLoginAuthToken(getGovLoginAuthTokenEntity: GetGovLoginAuthTokenEntity): Single<Any>?

    fun requestUserSettings(username: String): Single<Any>?

    fun getLastLoginTime(): Long

    fun isPasskeyEnabled(): Boolean

    fun setPasskeyFlag(passkeyFlag: Boolean)

    fun isOidcLoginPending(): Boolean

    fun setOidcLoginPending(isLoginOidcPending: Boolean)

    fun fetchUserDetails(username: String): Single<Any>?

    /** Null resets the persisted settings. */
    fun setLoginSettings(loginSettings: LoginSettingsEntity?)

    /** The signed-in user's id: the login username stored at login (saveLastUsername). */
    fun getUserId(): String

    /** Whether a leaked-credentials warning blocks the login (setLeakedCredentials). */
    fun isLoginBlocked(): Boolean

    /** Records now as the time of the last login. */
    fun updateLastLoginTime()
}
