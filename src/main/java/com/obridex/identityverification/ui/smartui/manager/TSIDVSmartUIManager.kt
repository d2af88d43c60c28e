package com.obridex.identityverification.ui.smartui.manager

import android.content.Context
import com.obridex.identityverification.ITSIdentityVerificationMosaicUIStatus

/**
 * SmartUI Manager
 */
object TSIDVSmartUIManager {
    /**
     * A single controller for the process, so every caller shares the same listeners and state.
     */
    private val smartUIController = TSIDVSmartUIController()

    /**
     * Add listener to know the result of verification.
     */
    fun addSmartUIListener(listener: ITSIdentityVerificationMosaicUIStatus) = smartUIController.addSmartUIListener(listener = listener)

    /**
     * Start SmartUI unless a SmartUI flow is already in progress.
     * @param context Context that runs SmartUI.
     * @param startToken Token passed to the SmartUI activity to start the session.
     */
    fun start(
        context: Context,
        startToken: String
    ) = smartUIController.start(context = context, startToken = startToken)
}
