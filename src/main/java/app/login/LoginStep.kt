package app.login

/** The step of the login form: the username first, then (for journey users) the password. */
enum class LoginStep {
    ENTER_USERNAME,
    ENTER_PASS
}
