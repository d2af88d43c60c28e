package app.oidc

/**
 * The contact details the sign-in journey asks the user to confirm (its ConfirmContactInformation
 * step): an email address and a phone number, either of which may be missing.
 */
class ContactInfo(
    val email: String? = null,
    val phone: String? = null
)
