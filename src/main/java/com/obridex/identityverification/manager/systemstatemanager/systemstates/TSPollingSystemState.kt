/*
 * Drives the server polling step after capture. start() first reports a Processing status, then
 * runs a TSPollingExtraAction built from the same application, origin and detection provider, and
 * maps its outcome to the next state. A Completed result leads to TSCompletedSystemState, and a
 * recapture request leads to TSRecaptureSystemState with the session credentials. A missing or
 * unrecognised result reports a generic server error and falls back to TSNoneSystemState.
 */
package com.obridex.identityverification.manager.systemstatemanager.systemstates

import android.app.Application
import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.manager.systemstatemanager.RecaptureParameters
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.obridex.identityverification.manager.systemstatemanager.TSSystemVerifyState
import com.obridex.identityverification.manager.systemstatemanager.extraactions.TSPollingExtraAction
import com.obridex.identityverification.manager.systemstatemanager.systemstates.gotoui.TSGoToUIState
import com.obridex.identityverification.manager.systemstatemanager.toIDVType

internal class TSPollingSystemState(
    application: Application, private val cameraImageDetectionProvider: TSCameraImageDetectionProvider,
    override val comeFrom: ComeFrom
) : TSGoToUIState() {

    /**
     * Computed once at construction, so the Processing status and any error report carry the same
     * type.
     */
    private val idvType = comeFrom.toIDVType()
    /**
     * Built eagerly with the state, so each polling state owns one extra action tied to its
     * comeFrom and provider.
     */
    private val pollingExtraAction = TSPollingExtraAction(application, comeFrom, cameraImageDetectionProvider)

    override suspend fun start(): TSSystemVerifyState {
        val status = TSSessionStatus.Processing(idvType)
        notifyIdentityVerificationStatus(status)

        // start() always returns a successor state, never null, because every polling outcome
        // below maps to one.
        return doPollingAction()
    }

    private suspend fun doPollingAction(): TSSystemVerifyState {
        val pollingResponse = pollingExtraAction.start()
        // A null status means polling produced no usable result: the user is notified of a generic
        // server error and the flow resets to None.
        return when (val pollingCompleteResult = pollingResponse.identityVerificationStatus) {
            null -> {
                val status = TSExternalErrors.GenericServerError(idvType)
                notifyIdentityVerificationError(status)
                TSNoneSystemState()
            }

            is TSPollingExtraAction.PollingCompleteResult.Completed -> {
                TSCompletedSystemState(comeFrom)
            }

            is TSPollingExtraAction.PollingCompleteResult.Recapture -> {
                // A null session id, access token or device session id from the provider becomes
                // an empty string, so the recapture state always gets non-null values together
                // with the server's recapture reason.
                TSRecaptureSystemState(
                    RecaptureParameters(
                        pollingCompleteResult.recaptureReason,
                        cameraImageDetectionProvider.userParameters.sessionId ?: "",
                        cameraImageDetectionProvider.userParameters.accessToken ?: "",
                        cameraImageDetectionProvider.userParameters.deviceSessionId ?: "",
                    )
                )
            }

            else -> {
                // Any result type other than Completed or Recapture is treated like a missing one,
                // so it also ends in an error notification and a None state.
                val status = TSExternalErrors.GenericServerError(idvType)
                notifyIdentityVerificationError(status)
                TSNoneSystemState()
            }
        }
    }

    override val systemVerifyStateType: TSSystemStateManager.SystemState
        get() = TSSystemStateManager.SystemState.Polling
    override val shouldConsumeActivityFinished: Boolean
        get() = false
    /**
     * Unlike the Completed and None states, this state listens for the next state, which fits
     * start() always returning one.
     */
    override val isListenToTheNextState: Boolean
        get() = true
    override val shouldStart: Boolean
        get() = true
    override val shouldStartFaceAuth: Boolean
        get() = true
    override val shouldRecapture: Boolean
        get() = false
}
