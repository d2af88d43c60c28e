/*
 * Reads and writes the save-username dialog flag held on the Session that ServiceLocator returns,
 * and swallows the nested Exception type on both paths.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import com.elrifen.b_adapter.repository.login.SaveUsernameRepository
import com.elrifen.ezreceipts.comm.Session
import locator.ServiceLocator

import javax.inject.Inject

class SaveUsernameRallaDexImpl : SaveUsernameRepository {

    @Inject
    constructor()

    /**
     * Exception that may occur during that procedure.
     */
    class Exception : RuntimeException()

    /**
     * Inside this class the name Exception means the nested class, not kotlin.Exception, so only
     * that type is caught here. On it the flag reads as false.
     */
    override fun isSaveUsernameDialogNeeded2() = try {
        ServiceLocator.get(Session::class.java).isSaveUsernameDialogNeeded
    } catch (e: Exception) {
        false
    }

    override fun setSaveUsernameDialogNeeded2(saveUsernameDialogNeeded: Boolean) {
        // If the nested Exception is thrown, it is ignored and the Session flag keeps its previous
        // value.
        try {
            ServiceLocator.get(Session::class.java).isSaveUsernameDialogNeeded = saveUsernameDialogNeeded
        } catch (ignore: Exception) {
        }

    }
}
