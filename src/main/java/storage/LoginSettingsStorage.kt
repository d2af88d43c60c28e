package storage

import app.oidc.ContactInfo
import app.oidc.PasskeyRetryResult
import com.elrifen.d_entity.bean.BooleanPair
import com.elrifen.d_entity.bean.LoginSettingsEntity

/**
 * The in-memory state of the current login (LoginSettingsRallaDexImpl): its settings, the journey's
 * contact and passkey answers, and its flags.
 */
interface LoginSettingsStorage {

    fun getLoginSettings(): LoginSettingsEntity?

    fun saveLoginSettings(loginSettings: LoginSettingsEntity)

    fun getOidcConfirmContactInformation(): ContactInfo?

    fun saveOidcConfirmContactInformation(oidcConfirmContactInformation: ContactInfo)

    fun getFailedPasskeyRegistrationInfo(): PasskeyRetryResult?

    fun setFailedPasskeyRegistrationInfo(failedPasskeyRegistrationInfo: PasskeyRetryResult)

    fun isLoginSetupDone(): Boolean

    fun isLoginSetupPending(): Boolean

    fun setSsoLogin(isSsoLogin: Boolean)

    fun getLoginSetupMethod(): BooleanPair?

    fun setLoginSetupMethod(loginSetupMethod: BooleanPair)

    fun setLeakedCredentials(isLeakedCredentials: Boolean)

    fun isPasskeyEnabled(): Boolean

    fun setPasskeyFlag(passkeyFlag: Boolean)

    fun isOidcLoginPending(): Boolean

    fun setOidcLoginPending(isLoginOidcPending: Boolean)
}
