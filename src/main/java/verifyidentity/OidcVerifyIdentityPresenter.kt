package verifyidentity

/** The presenter's contract under the name the screen injects. */
typealias OidcVerifyIdentityPresenter = app.contact.state.OidcVerifyIdentityIntroPresenter
