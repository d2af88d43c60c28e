package verifyidentity

/** The screen's contract under the name its fragment imports. */
typealias OidcVerifyIdentityView = contact.ClaimsAndActivityRepository
