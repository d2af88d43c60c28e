package com.obridex.identityverification.manager.systemstatemanager

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow

import android.content.Context

import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider

import com.obridex.identityverification.logic.statemachine.UIVerifyStateType

/**
 * A sealed class representing the various system actions related to identity verification.
 *
 * This class defines the possible operations in different states of the identity verification flow.
 * Each subclass corresponds to a specific action or event.
 *
 */
internal sealed class SystemVerifyAction(open val context: Context) {

    data class Start(
        override val context: Context, val baseUrl: String, val startToken: String
    ) : SystemVerifyAction(context)

    data class PreUserInteraction(override val context: Context) : SystemVerifyAction(context)

    /**
     * Only this action carries the camera detection provider, UI scope, state flow and start
     * action used by the interactive step.
     */
    data class UserInteraction(
        override val context: Context,
        val cameraImageDetectionProvider: TSCameraImageDetectionProvider,
        val uiScope: CoroutineScope,
        val verifyStateFlow: Flow<UIVerifyStateType>,
        val startUIAction: () -> Unit
    ) : SystemVerifyAction(context)

    data class Polling(override val context: Context) : SystemVerifyAction(context)

    data class ShouldRecapture(override val context: Context) : SystemVerifyAction(context)

    data class Recapture(
        override val context: Context, val baseUrl: String, val startToken: String
    ) : SystemVerifyAction(context)

    data class UIActivityFinished(override val context: Context) : SystemVerifyAction(context)

    data class Completed(override val context: Context) : SystemVerifyAction(context)

    /**
     * Unlike Start and Recapture, face authentication takes a device session id instead of a start
     * token.
     */
    data class StartFaceAuth(
        override val context: Context,
        val baseUrl: String,
        val deviceSessionId: String
    ) : SystemVerifyAction(context)

    /**
     * Represents an action with no operation.
     */
    data class None(override val context: Context) : SystemVerifyAction(context)

    class Exception: RuntimeException()
}
