/*
 * Declares the SmartUI session engine: streams of events, BI events and user parameters, and the
 * current state. It also has calls to init, start a session from a base URL and token, advance,
 * cancel a step, or stop.
 */
package com.obridex.identityverification.ui.smartui.manager

import android.content.Context

import androidx.annotation.Keep

import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.bi.TSBIEvent
import com.obridex.identityverification.ui.smartui.models.SmartUIEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

@Keep
internal interface TSSmartUISystemManager {
    val smartUIEvents: Flow<SmartUIEvent>

    val biEvents: SharedFlow<TSBIEvent>

    val state: SmartUIEvent

    val userParameters: SharedFlow<UserParameters>

    suspend fun init()

    fun stop()

    suspend fun start(context: Context, baseUrl: String, startToken: String)

    suspend fun goToNextStep(context: Context)

    suspend fun cancelStep(context: Context)
}
