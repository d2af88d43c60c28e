package auth.twofa

import dialog.DialogData
import mvp.base.BaseState

/** The state of the account-verification self-identification screen. */
class SelfIdForm : BaseState() {
    var firstName: String = ""

    var lastName: String = ""

    var ssn: String = ""

    /** Remember this device. */
    var active: Boolean = false

    /** Self identification is on for this login (the use case's isReady). */
    var submitted: Boolean = false

    var isLoading: Boolean = false

    /** The dialog of a refused identification, shown once. */
    var dialogData: DialogData? = null

    /** The refusal ends the verification (code 4040): its dialog returns to the login screen. */
    var isDialogPending: Boolean = false

    /** The identification was accepted and a further code step is pending. */
    var isPendingNavigation: Boolean = false
}
