/*
 * Terminal error state. It exposes a DeveloperError UI state built from the given external error,
 * and consumeAction returns the same instance for any action, so the machine stays here.
 */
package com.obridex.identityverification.logic.states

import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.statemachine.UIVerifyStateType
import com.obridex.identityverification.logic.statemachine.VerifyAction
import com.obridex.identityverification.logic.statemachine.VerifyState

internal class TSDeveloperErrorState(private val externalErrors: TSExternalErrors) : VerifyState {
    class IOException : RuntimeException()
    override val verifyStateType: UIVerifyStateType
        get() = UIVerifyStateType.DeveloperError(externalErrors)

    /**
     * No action, including a close request, leads out of this state.
     */
    override suspend fun consumeAction(action: VerifyAction): VerifyState {
        return this
    }
}
