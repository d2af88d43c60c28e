/*
 * Clears what one signed-in session left behind when the user logs out. It does this through the
 * Resettable reset hook. The steps run in a fixed order: logging, push sync, chat, pending receipt
 * submissions and resources.
 */
package com.elrifen.ezreceipts.a_framework.repository

import com.elrifen.ezreceipts.a_framework.intercom.IntercomChatComponent
import com.elrifen.ezreceipts.comm.ReceiptSubmitService
import com.elrifen.ezreceipts.fcm.PnsSyncManager
import com.elrifen.ezreceipts.ui.managers.ResourcesManager
import javax.inject.Inject
import app.logging.Logger2 as Logger
import app.logging.LogManager
import app.repository.Resettable
import locator.ServiceLocator

class MultipleSessionRepositoriesImpl @Inject constructor() : Resettable {
    /**
     * This is field-injected, so it must be set before reset() runs, or reading the lateinit
     * property throws.
     */
    @Inject lateinit var intercomChatComponent: IntercomChatComponent

    override fun reset() {
        logger.info("logout")
        PnsSyncManager.getInstance().onLogout()
        intercomChatComponent.logout()

        // This service is looked up through the ServiceLocator at call time rather than injected.
        ServiceLocator.get(ReceiptSubmitService::class.java).clear()

        ResourcesManager.getInstance().reset()
    }

    companion object {
        private val logger: Logger = LogManager.getInstance().getLogger(MultipleSessionRepositoriesImpl::class.java)
    }
}
