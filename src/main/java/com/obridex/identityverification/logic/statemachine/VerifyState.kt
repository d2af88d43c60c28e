/*
 * A state consumes an action and suspends until it returns the next state.
 */
package com.obridex.identityverification.logic.statemachine

internal interface VerifyState {
    open class Exception : RuntimeException()

    suspend fun consumeAction(action: VerifyAction): VerifyState
    val verifyStateType: UIVerifyStateType
}
