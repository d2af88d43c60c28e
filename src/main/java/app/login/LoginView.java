package app.login;

import com.elrifen.b_adapter.presenter.login.LoginModel;

/**
 * The login screen (LoginFragment) as LoginPresenterImpl sees it: the state it reads and writes,
 * and what it asks the screen to show or open.
 */
public interface LoginView extends LoginNavigator {

    @Override
    LoginModel getViewState();

    /** Redraws the screen from its state (loading, fields). */
    void refreshView();

    void refreshUsername();

    void refreshEnvironment();

    /** Shows or hides the quick-login switches as the state allows. */
    void renderButtons();

    void clearPasswordInput();

    void showUsernameStep();

    void showLoginForm();

    void showEmptyCredentialsError();

    void showError();

    void showErrorDialog();

    void showLoginFailed();

    void showNoCredentials();

    void showNoAutofillCredentials();

    void showLockedMessage();

    void showMaintenance();

    /** The customer-service alert in the state. */
    void showAlert();

    /** The notice in the state (the wrong app). */
    void showNotice();

    /** The message in the state (clashed accounts). */
    void showMessage();

    void showPendingMessage();

    void showBiometricPrompt();

    void showBiometricLogin();

    void showPinSetup();

    void showPinMismatch();

    void showPinLocked();

    void showRegistrationPrompt();

    void showTwoFactorPrompt();

    void showTwoFactorEnrollment();

    void showVerification();

    void showFailedPassword();

    void showPasskeyEducation();

    void showHighRiskEducation();

    void showSettings();

    void showSupportInfo();

    void showAbout();

    void startOidcLogin();

    void openGovLogin();

    void openRegistration();

    void openContact();

    void openPrivacy();

    void openTerms();

    void openWebPage();

    void openExternalPage();

    void onLoggedOut();

    /** The login answered that the password must be reset: offers the change-password screen. */
    void showPasswordExpired();

    void restartApp();

    void closeScreen();
}
