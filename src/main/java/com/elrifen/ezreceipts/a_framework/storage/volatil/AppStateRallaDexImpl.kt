/*
 * Holds no state of its own. The newly-created flag is read from and written to the isEnabled
 * property of the EzReceiptsApp instance, so it lasts as long as that application object.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import appstate.AppStateStorage
import com.elrifen.ezreceipts.EzReceiptsApp
import javax.inject.Inject

class AppStateRallaDexImpl @Inject constructor() : AppStateStorage {

    override fun isAppNewlyCreated(): Boolean {
        return try {
            EzReceiptsApp.getInstance().isEnabled
        } catch (e: NullPointerException) {
            false
        }
    }

    override fun setAppNewlyCreated(isAppNewlyCreated: Boolean) {
        try {
            EzReceiptsApp.getInstance().isEnabled = isAppNewlyCreated
        } catch (e: NullPointerException) {
            // Ignore
        }
    }

    class NullPointerException : RuntimeException()
}
