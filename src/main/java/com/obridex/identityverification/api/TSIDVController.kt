/*
 * Runs the verification and face-authentication flows by handing off to shared singletons. Both
 * start methods first set up TSDrsManager with a controller built from the initializer's URLs and
 * client ID, then save their identifier and pass it to TSSystemStateManager. Only the full
 * verification flow asks TSDrsManager to trigger an action. recapture reuses the token saved by
 * the last start, so start must have run before it. Status callbacks are wrapped in adapter types
 * and registered with TSNotificationManager, separately from any started flow.
 */
package com.obridex.identityverification.api

import android.app.Application
import android.content.Context
import com.obridex.identityverification.ITSFaceAuthenticationStatus
import com.obridex.identityverification.ITSIdentityVerificationStatus
import com.obridex.identityverification.drs.TSDrsManager
import com.obridex.identityverification.drs.imp.RegularFlowTSDRSController
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.obridex.identityverification.notifications.TSNotificationManager
import com.obridex.identityverification.notifications.callback.TSFaceAuthenticationCallback
import com.obridex.identityverification.notifications.callback.TSVerificationCallback

internal class TSIDVController {

    /**
     * Written by start and read by recapture. startFaceAuth never clears it, so a recapture after
     * face auth still sends the token from the last start.
     */
    private var startToken: String = ""
    private var deviceSessionId: String = ""

    fun start(context: Context, startToken: String) {
        prepareToStart(context, shouldTriggerAction = true)
        this.startToken = startToken
        TSSystemStateManager.start(context, TSIDVInitializerManager.getBaseUrl(), startToken)
    }

    fun startFaceAuth(context: Context, deviceSessionId: String) {
        prepareToStart(context, shouldTriggerAction = false)
        this.deviceSessionId = deviceSessionId
        TSSystemStateManager.startFaceAuth(context, TSIDVInitializerManager.getBaseUrl(), deviceSessionId)
    }

    fun recapture(context: Context) {
        TSSystemStateManager.recapture(context, TSIDVInitializerManager.getBaseUrl(), startToken)
    }

    fun registerForStatus(identityVerificationCallback: ITSIdentityVerificationStatus) {
        TSNotificationManager.registerForStatus(TSVerificationCallback(identityVerificationCallback))
    }

    fun registerForFaceAuthStatus(faceAuthCallback: ITSFaceAuthenticationStatus) {
        TSNotificationManager.registerForStatus(TSFaceAuthenticationCallback(faceAuthCallback))
    }

    /**
     * Reads the initializer's values at call time, so TSIDVInitializerManager.initialize should
     * run first; otherwise the default URLs and the initial client ID are used.
     */
    private fun prepareToStart(context: Context, shouldTriggerAction: Boolean) {
        TSDrsManager.initialize(
            drsController = RegularFlowTSDRSController(
                context.applicationContext as Application,
                TSIDVInitializerManager.getGlobalBaseUrl(),
                TSIDVInitializerManager.getBaseUrl(),
                TSIDVInitializerManager.getClientID(),
            ),
            shouldTriggerAction = shouldTriggerAction
        )
    }

}
