/*
 * Holds the login screen's state in two kinds of field: public fields the screen reads and writes
 * directly, and private fields reached only through getters and setters. Several accessors lie
 * under a different name on one of the public fields, so the screen's field and the accessor are
 * one value. Setters store what they are given without checks, apart from the null handling in
 * setOidcUser. Fields start as null or false except password (""), showSaveUsernameSwitch and
 * forgotVisible (true), and step (ENTER_USERNAME).
 */
package com.elrifen.b_adapter.presenter.login;

import dialog.DialogData;
import mvp.base.BaseState;
import app.login.ClashedAccountsAlert;
import app.login.CustomerServiceAlert;
import app.login.LoginStep;
import app.login.Notice;

/**
 * The login screen's state (LoginFragment.model): the fields the screen reads directly and the
 * accessors LoginPresenterImpl reads and writes. Kept in the saved bundle, so every field is
 * Serializable.
 */
public class LoginModel extends BaseState {
    // Read and written by the login rules (BaseLoginPresenterImpl) and the screen.
    private String username;
    /**
     * The password starts as an empty string while username starts as null, so getPassword returns
     * "" and never null before anything is typed.
     */
    private String password = "";
    private DialogData error;
    private boolean loading;
    private boolean passwordVisible;

    public String getUsername() { return username; }
    public void setUsername(String value) { username = value; }
    public String getPassword() { return password; }
    public void setPassword(String value) { password = value; }
    public DialogData getError() { return error; }
    public void setError(DialogData value) { error = value; }
    /**
     * isLoading further down returns this same field, so getLoading and isLoading always agree.
     */
    public boolean getLoading() { return loading; }
    public void setLoading(boolean value) { loading = value; }
    public boolean getPasswordVisible() { return passwordVisible; }
    public void setPasswordVisible(boolean value) { passwordVisible = value; }
    // Read and written by the screen.
    public boolean restored;
    public boolean returnsToCaller;
    public String registrationUrl;
    public String forgotPasswordUrl;
    public boolean showRootWarning;
    public Notice updateInfo;
    /**
     * The save-username switch starts as shown and stays that way until something sets this field
     * to false.
     */
    public boolean showSaveUsernameSwitch = true;
    /** A username is saved: the presenter's "remember username". */
    public boolean hasSavedUsername;
    /** The save-username switch: the presenter's "remember me". */
    public boolean saveUsername;
    /** Biometric login can be offered: the presenter's "biometric available". */
    public boolean showFingerprintSwitch;
    public boolean useFingerprint;
    public boolean usernameEdited;
    /** The customer-service alert (login code 417). */
    public CustomerServiceAlert contactInfo;
    /** The wrong-app notice (login code 4017). */
    public Notice notice;
    /** The clashed-accounts message (login code 409). */
    public ClashedAccountsAlert clashedAccounts;
    /** The server is in maintenance (code 555). */
    public boolean showMaintenance;
    /** The device has fingerprint hardware with an enrolled finger. */
    public boolean fingerprintEnabled;
    /** The server picked in the non-production server list. */
    public String server;

    // Read and written by the presenter only.
    private boolean rememberedLoginAvailable;
    private boolean pinVisible;
    private boolean pinUsed;
    private boolean autofillUsed;
    /** Journey mode: true at each attach (the username step comes first), then the user look-up's answer. */
    private boolean oidcUser;
    private boolean locked;
    private boolean rooted;
    private boolean quickLoginBlocked;
    private boolean deviceCredentialSupported;
    private boolean trustDevice;
    private boolean showLogin;
    private boolean registerVisible;
    /**
     * Starts true, unlike registerVisible, which starts false, so the forgot-password entry is
     * visible and the register entry hidden until told otherwise.
     */
    private boolean forgotVisible = true;
    private boolean govLoginEnabled;
    private boolean govLoginStarted;
    private boolean govLoginInProgress;
    private boolean govPkceEnabled;
    private String govLoginRequest;
    private String govAuthCode;
    private String pin;
    private String oidcUsername;
    private String environmentLabel;
    private String customEnvironment;
    private String webUrl;
    private String supportInfo;
    private String aboutInfo;
    /**
     * Declared only as Serializable, so any settings object can be stored here as long as it can
     * be kept in the saved bundle.
     */
    private java.io.Serializable settings;
    /**
     * Every new model begins at the username step.
     */
    private LoginStep step = LoginStep.ENTER_USERNAME;

    public boolean isLoading() { return getLoading(); }
    /**
     * isMaintenance and setMaintenance read and write the public showMaintenance field, so
     * setMaintenance(true) is seen by the screen as showMaintenance == true.
     */
    public boolean isMaintenance() { return showMaintenance; }
    public void setMaintenance(boolean value) { showMaintenance = value; }
    /**
     * These three setters write the public contactInfo, notice and clashedAccounts fields, which
     * have no getters here; the screen reads those fields directly.
     */
    public void setAlert(CustomerServiceAlert value) { contactInfo = value; }
    public void setNotice(Notice value) { notice = value; }
    public void setMessage(ClashedAccountsAlert value) { clashedAccounts = value; }
    /**
     * Writes hasSavedUsername, while isRememberMeChecked reads saveUsername. These are separate
     * fields, so after setRememberUsername(true), isRememberMeChecked stays false until
     * saveUsername is set.
     */
    public void setRememberUsername(boolean value) { hasSavedUsername = value; }
    public boolean isRememberMeChecked() { return saveUsername; }
    /**
     * Writes showFingerprintSwitch, while isBiometricSupported reads fingerprintEnabled. These are
     * separate fields, so setting biometrics as available does not make them report as supported.
     */
    public void setBiometricAvailable(boolean value) { showFingerprintSwitch = value; }
    public boolean isBiometricSupported() { return fingerprintEnabled; }
    /**
     * Returns the public server field, the one the screen writes when a server is picked.
     */
    public String getSelectedEnvironment() { return server; }
    public void setRememberedLoginAvailable(boolean value) { rememberedLoginAvailable = value; }
    public boolean isRememberedLoginAvailable() { return rememberedLoginAvailable; }
    public boolean isPinVisible() { return pinVisible; }
    public void setPinVisible(boolean value) { pinVisible = value; }
    public void setPinUsed(boolean value) { pinUsed = value; }
    public boolean isPinUsed() { return pinUsed; }
    public void setAutofillUsed(boolean value) { autofillUsed = value; }
    public boolean isAutofillUsed() { return autofillUsed; }
    /**
     * Takes a boxed Boolean and keeps true only for Boolean.TRUE. Null and false both store false,
     * so setOidcUser(null) leaves isOidcEnabled() false and never fails unboxing a null.
     */
    public void setOidcUser(Boolean value) { oidcUser = Boolean.TRUE.equals(value); }
    public boolean isOidcEnabled() { return oidcUser; }
    /**
     * Writes the same oidcUser field as setOidcUser, so whichever of the two runs last decides
     * what isOidcEnabled returns.
     */
    public void setOidcEnabled(boolean value) { oidcUser = value; }
    public void setLocked(boolean value) { locked = value; }
    public boolean isLocked() { return locked; }
    public boolean isRooted() { return rooted; }
    public void setRooted(boolean value) { rooted = value; }
    public boolean isQuickLoginBlocked() { return quickLoginBlocked; }
    public void setQuickLoginBlocked(boolean value) { quickLoginBlocked = value; }
    public boolean isDeviceCredentialSupported() { return deviceCredentialSupported; }
    public void setDeviceCredentialSupported(boolean value) { deviceCredentialSupported = value; }
    public boolean isTrustDevice() { return trustDevice; }
    public void setTrustDevice(boolean value) { trustDevice = value; }
    public void setShowLogin(boolean value) { showLogin = value; }
    public boolean isShowLogin() { return showLogin; }
    public void setRegisterVisible(boolean value) { registerVisible = value; }
    public boolean isRegisterVisible() { return registerVisible; }
    public void setForgotVisible(boolean value) { forgotVisible = value; }
    public boolean isForgotVisible() { return forgotVisible; }
    public void setGovLoginEnabled(boolean value) { govLoginEnabled = value; }
    public boolean isGovLoginEnabled() { return govLoginEnabled; }
    public void setGovLoginStarted(boolean value) { govLoginStarted = value; }
    public boolean isGovLoginStarted() { return govLoginStarted; }
    public void setGovLoginInProgress(boolean value) { govLoginInProgress = value; }
    public boolean isGovLoginInProgress() { return govLoginInProgress; }
    public boolean isGovPkceEnabled() { return govPkceEnabled; }
    public void setGovPkceEnabled(boolean value) { govPkceEnabled = value; }
    public void setGovLoginRequest(String value) { govLoginRequest = value; }
    public String getGovLoginRequest() { return govLoginRequest; }
    public String getGovAuthCode() { return govAuthCode; }
    public void setGovAuthCode(String value) { govAuthCode = value; }
    public String getPin() { return pin; }
    public void setPin(String value) { pin = value; }
    public String getOidcUsername() { return oidcUsername; }
    public void setOidcUsername(String value) { oidcUsername = value; }
    public void setEnvironmentLabel(String value) { environmentLabel = value; }
    public String getEnvironmentLabel() { return environmentLabel; }
    public String getCustomEnvironment() { return customEnvironment; }
    public void setCustomEnvironment(String value) { customEnvironment = value; }
    public void setWebUrl(String value) { webUrl = value; }
    public String getWebUrl() { return webUrl; }
    public void setSupportInfo(String value) { supportInfo = value; }
    public String getSupportInfo() { return supportInfo; }
    public void setAboutInfo(String value) { aboutInfo = value; }
    public String getAboutInfo() { return aboutInfo; }
    public void setSettings(java.io.Serializable value) { settings = value; }
    public java.io.Serializable getSettings() { return settings; }
    public LoginStep getStep() { return step; }
    public void setStep(LoginStep value) { step = value; }
}
