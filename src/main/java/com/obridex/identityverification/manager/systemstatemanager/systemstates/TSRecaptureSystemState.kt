/*
 * Recapture step of the verification state machine, built on TSGoToUIState. When started, it
 * reports a Recapture session status with the recapture reason, copies the previous session, user
 * token and device session identifiers from its parameters into companion fields, and returns
 * null. It accepts Start, Recapture and StartFaceAuth actions by launching the UI, and leaves
 * UIActivityFinished unconsumed so this state stays in place.
 */
package com.obridex.identityverification.manager.systemstatemanager.systemstates

import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.manager.systemstatemanager.RecaptureParameters
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.obridex.identityverification.manager.systemstatemanager.TSSystemVerifyState
import com.obridex.identityverification.manager.systemstatemanager.systemstates.gotoui.TSGoToUIState
import com.obridex.identityverification.manager.systemstatemanager.toIDVType

internal class TSRecaptureSystemState(private val recaptureParameters: RecaptureParameters) : TSGoToUIState() {

    override val shouldRecapture: Boolean
        get() = true

    override val shouldStart: Boolean
        get() = true

    override val shouldStartFaceAuth: Boolean
        get() = true

    override val shouldConsumeActivityFinished: Boolean
        get() = false

    override val systemVerifyStateType: TSSystemStateManager.SystemState
        get() = TSSystemStateManager.SystemState.Recapture

    /**
     * Wrapping the parameters in ComeFrom.Recapture is what lets goToUi's Recapture branch find
     * the previous identifiers and launch the wizard; any other ComeFrom there resets the flow to
     * TSNoneSystemState.
     */
    override val comeFrom: ComeFrom
        get() = ComeFrom.Recapture(recaptureParameters)

    override val isListenToTheNextState: Boolean
        get() = false

    override suspend fun start(): TSSystemVerifyState? {
        // The status carries the IDV type derived from comeFrom plus the recapture reason, and
        // listeners are notified before the identifiers are stored.
        val sessionStatusRecapture = TSSessionStatus.Recapture(comeFrom.toIDVType(), recaptureParameters.recaptureReason)
        notifyIdentityVerificationStatus(sessionStatusRecapture)
        // Companion fields are shared by every instance, so each start overwrites the values left
        // by the previous one.
        sessionId = recaptureParameters.previousSessionID
        userToken = recaptureParameters.previousUserToken
        deviceSessionId = recaptureParameters.previousDeviceSessionId
        return null
    }

    companion object {
        private var sessionId: String = ""
        private var userToken: String = ""
        private var deviceSessionId: String = ""
    }

    class ArrayOutOfBoundsException: RuntimeException()
}
