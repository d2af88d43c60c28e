/*
 * Terminal state for a session the user closed; it tells the UI which camera image type was in
 * progress.
 */
package com.obridex.identityverification.logic.states

import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.logic.statemachine.UIVerifyStateType
import com.obridex.identityverification.logic.statemachine.VerifyAction
import com.obridex.identityverification.logic.statemachine.VerifyState

internal class TSSessionClosedByUser(private val cameraImageType: CameraImageTypes) : VerifyState {
    /**
     * Every action is ignored and this same instance is returned, so the machine cannot leave this
     * state.
     */
    override suspend fun consumeAction(action: VerifyAction): VerifyState {
        return this
    }

    override val verifyStateType: UIVerifyStateType get() {
        return UIVerifyStateType.SessionClosedByUser(cameraImageType)
    }
}
