/*
 * Holds mutable flags, texts and optional objects that describe the login screen's current state.
 * Flags and strings start false and empty, the nullable references start null, and step starts at
 * entering the username.
 */
package app.login

class LoginState : BaseLoginState() {
    var showLogin: Boolean = false
    var forgotVisible: Boolean = false
    var registerVisible: Boolean = false
    var signupVisible: Boolean = false
    var dialogShown: Boolean = false
    var keyboardShown: Boolean = false
    var offline: Boolean = false
    var checkingNetwork: Boolean = false
    var rememberUsername: Boolean = false
    var wasAuthenticated: Boolean = false
        /**
         * Callers outside this class can only read this flag.
         */
        private set
    var termsAccepted: Boolean = false
    var biometricsAvailable: Boolean = false
    var biometricsEnabled: Boolean = false
    var mfaRequired: Boolean = false
    var accountLocked: Boolean = false
    var ssoEnabled: Boolean = false


    var email: String = ""
    var pendingCode: String = ""
    var token: String = ""

    var errorMessage: String = ""
    var statusMessage: String = ""

    var subtitle: String = ""
    var caption: String = ""
    var screenTitle: String = ""

    var redirectUrl: String? = null
    var accessCode: String? = null

    var config: LoginConfig? = null
    var result: LoginResult? = null
    var notice: Notice? = null

    /**
     * A new state always begins at the username-entry step.
     */
    var step: LoginStep = LoginStep.ENTER_USERNAME
}
