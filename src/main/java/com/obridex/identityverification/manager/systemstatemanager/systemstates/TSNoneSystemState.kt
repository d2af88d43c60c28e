/*
 * Idle state that polling falls back to on errors and that pre-interaction returns to when the UI
 * closes for a non-recapture origin. Unlike the Completed and Polling states, it consumes the
 * activity-finished event.
 */
package com.obridex.identityverification.manager.systemstatemanager.systemstates

import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.obridex.identityverification.manager.systemstatemanager.TSSystemVerifyState
import com.obridex.identityverification.manager.systemstatemanager.systemstates.gotoui.TSGoToUIState

internal class TSNoneSystemState : TSGoToUIState() {
    /**
     * This state has no origin of its own, so it reports Start no matter where the flow came from.
     */
    override val comeFrom: ComeFrom
        get() = ComeFrom.Start
    override val systemVerifyStateType: TSSystemStateManager.SystemState
        get() = TSSystemStateManager.SystemState.None
    override val shouldConsumeActivityFinished: Boolean
        get() = true
    override val isListenToTheNextState: Boolean
        get() = false
    override val shouldStart: Boolean
        get() = true
    override val shouldStartFaceAuth: Boolean
        get() = true
    override val shouldRecapture: Boolean
        get() = false
}
