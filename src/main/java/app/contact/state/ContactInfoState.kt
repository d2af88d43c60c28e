/*
 * Holds the contact info screen's mutable state: an optional email, its status (starting at
 * MISSING_EMAIL), errors, and submitting, loading and editable flags.
 */
package app.contact.state

import app.login.BaseLoginState
import app.oidc.ContactInfo
import contactinfo.ContactInfoStatus as CurrentSessionRepository

class ContactInfoState : BaseLoginState() {

    var email: ContactInfo? = null
    var emailError: CurrentSessionRepository = CurrentSessionRepository.MISSING_EMAIL
    var errors: List<Any> = emptyList()
    var submitting = false
    var loading2 = false
    var editable = false
}
