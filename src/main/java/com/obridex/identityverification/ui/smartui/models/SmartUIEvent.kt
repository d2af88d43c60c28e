/*
 * Defines a closed set of internal UI events. Parameterless states are singleton objects, while
 * Recapture, Failed and OnFailed carry a payload. @Keep keeps the type from being removed or
 * renamed when the code is shrunk.
 */
package com.obridex.identityverification.ui.smartui.models

import androidx.annotation.Keep

@Keep
internal sealed interface SmartUIEvent {
    object Canceling: SmartUIEvent
    object None: SmartUIEvent
    object RecaptureIDVFlow: SmartUIEvent
    object CameraPermissionNeeded: SmartUIEvent
    object CameraPermissionRequired: SmartUIEvent
    object CameraPermissionSettings: SmartUIEvent
    object IDVFlow: SmartUIEvent
    object Preparation: SmartUIEvent
    object Completed: SmartUIEvent
    object Consent: SmartUIEvent
    object Processing: SmartUIEvent
    /**
     * Data-class equality compares the payload, so two Recapture events with equal reasons are
     * equal. The reason may be null.
     */
    data class Recapture(internal val reason: SmartUIRecaptureReason?): SmartUIEvent
    data class Failed(internal val error: SmartUIFailedError): SmartUIEvent
    data class OnFailed(internal val error: SmartUIFailedError): SmartUIEvent
    object OnCompleted: SmartUIEvent

    class Exception : RuntimeException()
}
