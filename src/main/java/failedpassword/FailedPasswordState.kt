package failedpassword

import dialog.DialogData
import mvp.base.BaseState

/**
 * The failed-password screen's state: whether the journey reported the account locked (the error
 * texts), loading while the journey answers (the base's busy flag), the dialog to show.
 */
class FailedPasswordState : BaseState() {
    var isCurrentError: Boolean = false
    var dialogData: DialogData? = null

    /** The screen shows loading while the presenter marks the state busy. */
    val isLoading: Boolean get() = isBusy

    /** The presenter's name for the dialog to show (a translated error). */
    var error: DialogData?
        get() = dialogData
        set(value) { dialogData = value }
}
