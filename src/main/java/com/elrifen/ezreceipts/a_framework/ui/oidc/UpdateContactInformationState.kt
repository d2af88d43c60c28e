package com.elrifen.ezreceipts.a_framework.ui.oidc

import app.oidc.ContactInfo
import auth.twofa.DeliveryMethod
import contactinfo.ContactInfoStatus
import dialog.DialogData
import mvp.base.BaseState

/**
 * The contact-information screen's state: the contact methods the journey holds for the user
 * (errors), what the step asks (emailError), the contact the journey sent, loading and the dialog.
 */
class UpdateContactInformationState : BaseState() {
    var userId: String? = null
    var errors: List<DeliveryMethod>? = null
    var emailError: ContactInfoStatus? = null
    var email: ContactInfo? = null
    var isLoading: Boolean = false
    var isSubmitting: Boolean = false
    var isEditable: Boolean = false
    var dialogData: DialogData? = null
    /** The journey's token once it signed the user in (the presenter logs in with it). */
    var maskedPhone: String? = null

    /** The presenter's name for the dialog to show (a translated error). */
    var error: DialogData?
        get() = dialogData
        set(value) { dialogData = value }

    fun setUsername(value: String?) {
        maskedPhone = value
    }
}
