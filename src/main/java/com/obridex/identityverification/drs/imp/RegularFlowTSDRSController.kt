/*
 * Drives a DRS controller from the system-state flow: start collects each emitted state into an
 * observable property, and that property's callback decides when to call stopDRS. User parameters
 * come from the same state manager.
 */
package com.obridex.identityverification.drs.imp

import android.app.Application
import com.obridex.identityverification.drs.TSDRSController
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import kotlin.properties.Delegates

class RegularFlowTSDRSController(
    context: Application,
    globalBaseUrl: String,
    baseUrl: String,
    clientID: String,
) : TSDRSController(context, globalBaseUrl, baseUrl, clientID) {

    override val userParametersFlow get() = TSSystemStateManager.verifyUserParameters

    override suspend fun start() {
        TSSystemStateManager.verifySystemState.collect {
            systemState = it
        }
    }

    /**
     * Starts at None, so a first None emission is swallowed by the equality check; the callback
     * runs after every assignment.
     */
    private var systemState: TSSystemStateManager.SystemState by Delegates.observable(
        initialValue = TSSystemStateManager.SystemState.None
    ) { _, oldValue, newValue ->
        if (oldValue == newValue) {
            return@observable
        }
        // Check if stopping is allowed for the given flow
        when (newValue) {
            TSSystemStateManager.SystemState.None -> stopDRS()
            TSSystemStateManager.SystemState.UserInteraction -> Unit
            else -> {
                // Any state other than None or UserInteraction stops DRS only when it follows
                // PreUserInteraction or UserInteraction.
                if (oldValue == TSSystemStateManager.SystemState.UserInteraction || oldValue == TSSystemStateManager.SystemState.PreUserInteraction) {
                    stopDRS()
                }
            }
        }
    }
}
