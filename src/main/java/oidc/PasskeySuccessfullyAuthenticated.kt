package oidc

/** The journey's signed-in result under the name the failed-passkey presenter imports. */
typealias PasskeySuccessfullyAuthenticated = app.oidc.PasskeySuccessResult
