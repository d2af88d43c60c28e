/*
 * Launches the SmartUI activity for a verification session, but only when the shared SmartUI state
 * shows that no flow is running. Before launching, it initializes the DRS manager with the SDK's
 * base URLs and client id. It then starts TSSmartUIActivity with the start token attached.
 * Listener registration is passed straight to the notification manager.
 */
package com.obridex.identityverification.ui.smartui.manager

import android.app.Application
import android.content.Context
import android.content.Intent
import com.obridex.identityverification.ITSIdentityVerificationMosaicUIStatus
import com.obridex.identityverification.api.TSIDVInitializerManager
import com.obridex.identityverification.drs.TSDrsManager
import com.obridex.identityverification.drs.imp.SmartUIFlowTSDRSController
import com.obridex.identityverification.ui.smartui.TSSmartUIActivity
import com.obridex.identityverification.ui.smartui.models.SmartUIEvent

/**
 * SmartUI Controller
 */
internal class TSIDVSmartUIController {

    /**
     * Add listener to know the result of verification.
     */
    fun addSmartUIListener(listener: ITSIdentityVerificationMosaicUIStatus) {
        smartUINotificationManager.addSmartUIListener(listener)
    }

    /**
     * Start SmartUI unless a SmartUI flow is already in progress.
     * @param context Context that runs SmartUI.
     * @param startToken Token passed to the SmartUI activity to start the session.
     */
    fun start(context: Context, startToken: String) {
        // Only Canceling, None, Failed and Completed count as idle. For example, a Completed state
        // left by a finished session lets a new start launch a fresh flow, while any other state
        // skips the launch.
        val state = smartUISystemManager.state
        val needIntentToSmartUI =
            state is SmartUIEvent.Canceling ||
                    state is SmartUIEvent.None ||
                    state is SmartUIEvent.Failed ||
                    state is SmartUIEvent.Completed
        if (needIntentToSmartUI) {
            // prepareToStart runs first so DRS is set up before the activity is launched.
            // TSIDVInitializerManager must already hold the URLs and client id that are read
            // there.
            prepareToStart(context)
            goToSmartUI(context, startToken)
        } else {
            val isSmartUIAliveAtTheForeGround = state is SmartUIEvent.CameraPermissionNeeded ||
                    state is SmartUIEvent.CameraPermissionRequired ||
                    state is SmartUIEvent.CameraPermissionSettings ||
                    state is SmartUIEvent.OnCompleted ||
                    state is SmartUIEvent.Consent ||
                    state is SmartUIEvent.OnFailed ||
                    state is SmartUIEvent.IDVFlow ||
                    state is SmartUIEvent.Preparation ||
                    state is SmartUIEvent.Processing
            || state is SmartUIEvent.Recapture ||
                    state is SmartUIEvent.RecaptureIDVFlow

            if (!isSmartUIAliveAtTheForeGround) {

            }
        }
    }

    /**
     * Go to SmartUI
     */
    private fun goToSmartUI(context: Context, startToken: String) {
        val intentToSmartUI = Intent(context, TSSmartUIActivity::class.java)
        // NEW_TASK is required because context may not be an Activity, and starting an activity
        // from a non-Activity context without this flag throws.
        intentToSmartUI.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intentToSmartUI.putExtra("startToken", startToken)
        context.startActivity(intentToSmartUI)
    }

    /**
     * Prepare to start SmartUI flow
     */
    private fun prepareToStart(context: Context) {
        // The application context is passed instead of the given one, so an Activity handed to
        // start is not kept by the DRS controller.
        TSDrsManager.initialize(
            drsController = SmartUIFlowTSDRSController(
                context = context.applicationContext as Application,
                globalBaseUrl = TSIDVInitializerManager.getGlobalBaseUrl(),
                baseUrl = TSIDVInitializerManager.getBaseUrl(),
                clientID = TSIDVInitializerManager.getClientID()
            ), shouldTriggerAction = true
        )
    }


}
