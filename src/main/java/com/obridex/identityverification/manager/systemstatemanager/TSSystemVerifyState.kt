/*
 * Base for the verification state machine's states: each state names its type and origin, returns
 * its successor from consumeAction, and may supply a follow-up state from start. Status updates
 * and errors go out through two shared flows that callers collect, and the collector counts let a
 * caller wait for a listener before notifying.
 */
package com.obridex.identityverification.manager.systemstatemanager

import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal abstract class TSSystemVerifyState {

    sealed interface ComeFrom {
        object None : ComeFrom
        object Start : ComeFrom
        object StartFaceAuth : ComeFrom
        data class Recapture(val recaptureParameters: RecaptureParameters) : ComeFrom

        class Exception : RuntimeException()
    }

    abstract val systemVerifyStateType: TSSystemStateManager.SystemState
    abstract val comeFrom: ComeFrom
    abstract val isListenToTheNextState: Boolean

    /**
     * With no replay and no buffer, a status emitted while nothing collects is dropped, and with
     * collectors present emit suspends until each one has taken it.
     */
    private val identityVerificationStatusChannel = MutableSharedFlow<TSSessionStatus>()
    val identityVerificationStatus = identityVerificationStatusChannel.asSharedFlow()

    private val identityVerificationErrorChannel = MutableSharedFlow<TSExternalErrors>()
    val identityVerificationError = identityVerificationErrorChannel.asSharedFlow()

    abstract suspend fun consumeAction(action: SystemVerifyAction): TSSystemVerifyState

    open suspend fun start(): TSSystemVerifyState? = null


    suspend fun notifyIdentityVerificationError(externalErrors: TSExternalErrors) {
        identityVerificationErrorChannel.emit(externalErrors)
    }

    suspend fun notifyIdentityVerificationStatus(identityVerificationStatus: TSSessionStatus) {
        identityVerificationStatusChannel.emit(identityVerificationStatus)
    }

    /**
     * Returns the live subscriber count of the error flow, so a caller can wait until it is above
     * zero before notifying and the error is not lost.
     */
    fun registerForIdentityVerificationErrorCollectorsCount() =
        identityVerificationErrorChannel.subscriptionCount

    fun registerForIdentityVerificationStatusCollectorsCount() =
        identityVerificationStatusChannel.subscriptionCount

    class NullPointerException : RuntimeException()
}
