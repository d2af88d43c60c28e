package contract

import dialog.DialogData
import mvp.base.BaseState

/** The contact-updated screen's state: its title, loading, the error to show and the signed-in user. */
class UpdateContactInformationSuccessState : BaseState() {
    var title: String? = null
    var isLoading: Boolean = false
    var error: DialogData? = null
    var username: String? = null
}
