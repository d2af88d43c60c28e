/*
 * Ties a DRS controller to the Smart UI event stream: start collects every event into an
 * observable property, and that property's callback calls stopDRS only on None, Completed, Failed
 * or Canceling. User parameters are taken from the Smart UI system manager, and start suspends for
 * as long as collection runs.
 */
package com.obridex.identityverification.drs.imp

import android.app.Application
import com.obridex.identityverification.drs.TSDRSController
import com.obridex.identityverification.ui.smartui.manager.smartUISystemManager
import com.obridex.identityverification.ui.smartui.models.SmartUIEvent
import kotlin.properties.Delegates

class SmartUIFlowTSDRSController(
    context: Application,
    globalBaseUrl: String,
    baseUrl: String,
    clientID: String,
) : TSDRSController(context, globalBaseUrl, baseUrl, clientID) {

    override val userParametersFlow get() = smartUISystemManager.userParameters

    override suspend fun start() {
        smartUISystemManager.smartUIEvents.collect {
            smartUIEvent = it
        }
    }

    /**
     * Starts at None, so a first None event is dropped by the equality check and does not stop
     * DRS. OnFailed and OnCompleted, unlike Failed and Completed, leave DRS running.
     */
    private var smartUIEvent: SmartUIEvent by Delegates.observable(
        initialValue = SmartUIEvent.None
    ) { _, oldValue, newValue ->
        if (oldValue == newValue) {
            // A repeated event is ignored, so stopDRS runs at most once per change of event.
            return@observable
        }

        // Check if stopping is allowed for the given flows
        when (newValue) {
            is SmartUIEvent.None,
            is SmartUIEvent.Completed,
            is SmartUIEvent.Failed,
            is SmartUIEvent.Canceling ->  stopDRS()
            is SmartUIEvent.Consent,
            is SmartUIEvent.Preparation,
            is SmartUIEvent.CameraPermissionRequired,
            is SmartUIEvent.CameraPermissionNeeded,
            is SmartUIEvent.CameraPermissionSettings,
            is SmartUIEvent.Processing,
            is SmartUIEvent.OnFailed,
            is SmartUIEvent.OnCompleted,
            is SmartUIEvent.IDVFlow,
            is SmartUIEvent.Recapture,
            is SmartUIEvent.RecaptureIDVFlow -> Unit
        }
    }
}
