package auth.twofa

import dialog.DialogData

/** The state of the two-factor PIN delivery options screen. */
class TwoFaPinState : TwoFaOptionsState() {
    var isLoading: Boolean = false

    /** The translated error of a failed delivery; the screen shows it as its confirmation. */
    var errorMessage: DialogData?
        get() = confirmation
        set(value) { confirmation = value }
}
