package com.elrifen.b_adapter.repository.login

/** Whether the login in progress saves its username (kept in the Session; SaveUsernameRallaDexImpl). */
interface SaveUsernameRepository {
    fun isSaveUsernameDialogNeeded2(): Boolean
    fun setSaveUsernameDialogNeeded2(saveUsernameDialogNeeded: Boolean)
}
