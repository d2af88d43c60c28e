package storage

import app.oidc.ContactInfo
import app.oidc.PasskeyRetryResult
import com.elrifen.d_entity.bean.BooleanPair
import com.elrifen.d_entity.bean.LoginSettingsEntity

/**
 * The in-memory state of the current login (LoginSettingsRallaDexImpl), under the implementation's
 * names: loginSettings are the login's settings, flags its setup method (biometrics, pin still to
 * set up), credentials the contact information confirmed in the OIDC journey, sessionInfo the
 * failed passkey registration, autoLoginEnabled whether it was an SSO (access token) login,
 * isLoginPending whether an OIDC login is pending, isLockedOut whether the credentials were
 * reported leaked, rememberMe whether passkeys are enabled.
 */
interface LoginSettingsStorage {

    var autoLoginEnabled: Boolean

    var isLoginPending: Boolean

    var isLockedOut: Boolean

    var loginSettings: LoginSettingsEntity

    var flags: BooleanPair

    var credentials: ContactInfo

    var sessionInfo: PasskeyRetryResult

    var rememberMe: Boolean
}
