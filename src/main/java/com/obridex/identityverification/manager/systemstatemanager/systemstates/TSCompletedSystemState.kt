/*
 * Terminal state reached once verification succeeds. On start it reports a Completed session
 * status, tagged with the verification type derived from comeFrom, and then hands back no next
 * state.
 */
package com.obridex.identityverification.manager.systemstatemanager.systemstates

import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.obridex.identityverification.manager.systemstatemanager.TSSystemVerifyState
import com.obridex.identityverification.manager.systemstatemanager.systemstates.gotoui.TSGoToUIState
import com.obridex.identityverification.manager.systemstatemanager.toIDVType

internal class TSCompletedSystemState(override val comeFrom: ComeFrom) : TSGoToUIState() {
    override suspend fun start(): TSSystemVerifyState? {
        val status = TSSessionStatus.Completed(comeFrom.toIDVType())
        notifyIdentityVerificationStatus(status)

        // Null is returned instead of a successor, which matches isListenToTheNextState being
        // false for this state.
        return null
    }

    override val systemVerifyStateType: TSSystemStateManager.SystemState
        get() = TSSystemStateManager.SystemState.Completed
    /**
     * Unlike TSNoneSystemState, this state does not consume the activity-finished event.
     */
    override val shouldConsumeActivityFinished: Boolean
        get() = false
    override val isListenToTheNextState: Boolean
        get() = false
    override val shouldStart: Boolean
        get() = true
    override val shouldStartFaceAuth: Boolean
        get() = true
    override val shouldRecapture: Boolean
        get() = false
}
