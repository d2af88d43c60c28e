package app.oidc

/**
 * The journey ended signed in: the token it issued (the journey's id_token), which the screens hand
 * on to the app's login as the user's credential.
 */
class PasskeySuccessResult(val token: String) {
    val username: String
        get() = token
}
