package passkey

import dialog.DialogData
import mvp.base.BaseState

/** The passkey set-up screen's state: loading while the journey answers, the error to show. */
class SetUpPasskeyState : BaseState() {
    var isLoading: Boolean = false
    var dialogData: DialogData? = null
}
