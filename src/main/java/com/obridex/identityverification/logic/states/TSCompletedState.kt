/*
 * Terminal state of the verification state machine. It reports a Completed UI state that wraps the
 * detection provider, and it answers every action by returning itself, so no further transition
 * happens.
 */
package com.obridex.identityverification.logic.states

import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.statemachine.UIVerifyStateType
import com.obridex.identityverification.logic.statemachine.VerifyAction
import com.obridex.identityverification.logic.statemachine.VerifyState

internal class TSCompletedState(private val cameraImageDetectionProvider: TSCameraImageDetectionProvider) : VerifyState {
    class IOException : RuntimeException()
    override val verifyStateType: UIVerifyStateType
        get() = UIVerifyStateType.Completed(cameraImageDetectionProvider)

    override suspend fun consumeAction(action: VerifyAction): VerifyState {
        return this
    }
}
