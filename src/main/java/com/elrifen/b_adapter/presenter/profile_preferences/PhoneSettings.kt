package com.elrifen.b_adapter.presenter.profile_preferences

import app.claim.model.PhoneInfo

/** The phone numbers of the profile screens. */
class PhoneSettings {
    /**
     * One phone: its parts (PhoneInfo), the server's id (-1 until saved), its kind (categoryId, -1
     * when none is chosen), whether it is verified, whether it is the main number and its note.
     */
    open class Phone : PhoneInfo() {
        var phoneId: Long = -1
        var categoryId: Long = -1
        var isVerified: Boolean = false
        var isMain: Boolean = false
        var note: String = ""
    }
}
