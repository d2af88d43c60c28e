/*
 * Declares the login state and requests that a login flow works against. Untyped Single requests
 * cover username validation, session load, passkey check, login, authentication and the gov token
 * fetch. The remaining members are plain accessors for the password, contact info, session id,
 * login and gov settings, a boolean pair, the passkey retry result and the token. Flags cover
 * locked, logged in, verified, expired, passkey and biometric state; locked has a clearLock but no
 * setter.
 */
package app.repository;

import com.elrifen.d_entity.bean.LoginSettingsEntity;
import com.elrifen.d_entity.bean.LoginPassword;
import com.elrifen.d_entity.bean.BooleanPair;
import com.elrifen.d_entity.bean.GetGovLoginAuthTokenEntity;
import com.elrifen.d_entity.bean.GovSettingsEntity;

import app.oidc.ContactInfo;
import app.oidc.PasskeyRetryResult;
import io.reactivex.Single;

public interface LoginRepository {

    Single validateUsername(String username);

    Single loadSession();

    void setPassword(LoginPassword password);

    void setContactInfo(ContactInfo contactInfo);

    void setSessionId(String sessionId);

    ContactInfo getContactInfo();

    LoginSettingsEntity getLoginSettings();

    LoginPassword getPassword();

    void setLoginSettings(LoginSettingsEntity loginSettings);

    /**
     * getCachedSettings and getLoginSettings both return LoginSettingsEntity, while
     * setLoginSettings and updateSettings are the two calls here that take one.
     */
    LoginSettingsEntity getCachedSettings();

    BooleanPair getBooleanPair();

    boolean isRemembered();

    PasskeyRetryResult getPasskeyRetryResult();

    Single checkPasskey(String passkey);

    void updateSettings(LoginSettingsEntity loginSettings);

    Single login(String deviceId, boolean force);

    boolean isPasskeyEnabled();
    
    boolean isLocked();
    
    void clearLock();
    
    void setBooleanPair(BooleanPair booleanPair);

    boolean isLoggedIn();

    void setLoggedIn(boolean loggedIn);
    
    GovSettingsEntity getGovSettings();

    long getLastLoginTime();

    boolean isBiometricEnabled();

    void setPasskeyRetryResult(PasskeyRetryResult passkeyResult);

    String getToken();

    boolean isVerified();

    Single fetchGovToken(GetGovLoginAuthTokenEntity authTokenEntity);

    void setVerified(boolean verified);

    /**
     * The two booleans come as isBiometric, then force, so swapping them still compiles.
     */
    Single authenticate(String passkey, boolean isBiometric, boolean force);

    boolean isExpired();

    void setExpired(boolean expired);
}
