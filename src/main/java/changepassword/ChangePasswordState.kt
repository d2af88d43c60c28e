package changepassword

import dialog.DialogData
import mvp.base.BaseState
import java.io.Serializable

/** What the change-password screen shows: the form, the rules header, errors and the done dialog. */
class ChangePasswordState : BaseState() {
    var form: Form? = Form()
    var loading: Boolean = false
    var dialogData: DialogData? = null
    var showDialog: Boolean = false
    var errorMessage: String? = null

    /** The typed passwords and, as header, the server's password rules. */
    class Form : Serializable {
        var header: String? = null
        var username: String? = null
        var oldPassword: String? = null
        var newPassword: String? = null
        var confirmPassword: String? = null
    }
}
