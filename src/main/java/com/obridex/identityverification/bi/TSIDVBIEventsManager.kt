/*
 * Relays BI events from the system state manager and the smart UI manager to a network provider,
 * adding the access token and session id from the latest user parameters. initialize must run
 * first: it builds the provider and starts four IO collectors, two forwarding events and two
 * overwriting the shared userParameters.
 */
package com.obridex.identityverification.bi

import android.app.Application
import android.content.Context
import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.obridex.identityverification.ui.smartui.manager.smartUISystemManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object TSIDVBIEventsManager {
    private var biEventsNetworkProvider: TSBIEventsNetworkProvider? = null
    internal var userParameters: UserParameters? = null

    internal fun sendEvent(biEvent: TSBIEvent) {
        // An event that arrives before any parameters have been collected is dropped, and a
        // missing token or session id is sent as an empty string.
        userParameters?.let { parameters ->
            biEventsNetworkProvider?.sendTriggerActionToken(
                parameters.accessToken ?: "",
                parameters.sessionId ?: "",
                biEvent
            )
        }
    }

    fun initialize(context: Context, eventsUrl: String) {
        biEventsNetworkProvider = TSBIEventsNetworkProvider(
            context.applicationContext as Application,
            eventsUrl
        )

        // The collectors run in GlobalScope, so they are not tied to any screen's lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            TSSystemStateManager.biEvents.collect {
                sendEvent(it)
            }
        }

        GlobalScope.launch(Dispatchers.IO) {
            smartUISystemManager.biEvents.collect {
                sendEvent(it)
            }
        }

        // Both parameter collectors write the same field, so the source that emitted last decides
        // which token and session tag later events.
        GlobalScope.launch(Dispatchers.IO) {
            TSSystemStateManager.verifyUserParameters.collect {
                userParameters = it
            }
        }

        GlobalScope.launch(Dispatchers.IO) {
            smartUISystemManager.userParameters.collect {
                userParameters = it
            }
        }
    }
}
