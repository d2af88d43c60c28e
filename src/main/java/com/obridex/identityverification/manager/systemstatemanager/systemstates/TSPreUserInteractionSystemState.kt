/*
 * Waiting state held before the user interacts with the verification UI. consumeAction reacts to
 * only two actions and returns the same instance for every other one. A UserInteraction action
 * builds the interaction state from the action's context, detection provider, UI scope, state flow
 * and start action, and keeps the original comeFrom. A finished UI activity sends the flow back to
 * None, or back into recapture when the origin was a recapture.
 */
package com.obridex.identityverification.manager.systemstatemanager.systemstates

import com.obridex.identityverification.manager.systemstatemanager.SystemVerifyAction
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.obridex.identityverification.manager.systemstatemanager.TSSystemVerifyState

internal class TSPreUserInteractionSystemState(override val comeFrom: ComeFrom) : TSSystemVerifyState() {


    /**
     * The when has no else branch but is used as a value, so it must cover every
     * SystemVerifyAction; any new action type needs a branch here.
     */
    override suspend fun consumeAction(action: SystemVerifyAction): TSSystemVerifyState {
        return when (action) {
            is SystemVerifyAction.UserInteraction -> {
                ITSUserInteractionSystemState(
                    action.context,
                    action.cameraImageDetectionProvider,
                    action.uiScope,
                    action.verifyStateFlow,
                    action.startUIAction,
                    comeFrom
                )
            }

            is SystemVerifyAction.UIActivityFinished -> {
                when (comeFrom) {
                    // Start, StartFaceAuth and None origins have nothing to resume, so closing the
                    // UI resets to None; a Recapture origin reopens recapture with its saved
                    // parameters.
                    ComeFrom.Start, ComeFrom.StartFaceAuth, ComeFrom.None -> {
                        TSNoneSystemState()
                    }


                    is ComeFrom.Recapture -> {
                        TSRecaptureSystemState(comeFrom.recaptureParameters)
                    }
                }
            }

            is SystemVerifyAction.PreUserInteraction -> {
                // Repeated or out-of-turn actions leave this state unchanged rather than failing
                // or switching state.
                this
            }

            is SystemVerifyAction.Recapture -> {
                this
            }

            is SystemVerifyAction.Polling -> {
                this
            }

            is SystemVerifyAction.ShouldRecapture -> {
                this
            }

            is SystemVerifyAction.Completed -> {
                this
            }

            is SystemVerifyAction.Start -> {
                this
            }

            is SystemVerifyAction.None -> {
                this
            }

            is SystemVerifyAction.StartFaceAuth -> {
                this
            }
        }
    }

    override val systemVerifyStateType: TSSystemStateManager.SystemState
        get() = TSSystemStateManager.SystemState.PreUserInteraction
    override val isListenToTheNextState: Boolean
        get() = false
}
