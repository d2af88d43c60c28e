/*
 * Models events for the screen layer. Preparation, Completed, CameraPermissionNeeded, Recapture
 * and Failed carry a buttonText. Consent, CameraPermissionRequired, CameraPermissionSettings,
 * Processing and Finish are payload-free singletons.
 */
package com.obridex.identityverification.ui.smartui.models

import androidx.annotation.Keep

@Keep
sealed interface SmartUIScreenEvent {
    data class Preparation(val buttonText: String): SmartUIScreenEvent
    data class Completed(val buttonText: String): SmartUIScreenEvent
    object Consent: SmartUIScreenEvent
    object CameraPermissionRequired: SmartUIScreenEvent
    data class CameraPermissionNeeded(val buttonText: String): SmartUIScreenEvent
    object CameraPermissionSettings: SmartUIScreenEvent
    object Processing: SmartUIScreenEvent
    /**
     * Reason and error are internal, so only this module can read them, while buttonText is
     * public.
     */
    data class Recapture(internal val reason: SmartUIRecaptureReason?, val buttonText: String): SmartUIScreenEvent
    data class Failed(internal val error: SmartUIFailedError, val buttonText: String): SmartUIScreenEvent

    object Finish: SmartUIScreenEvent

    class NullPointerException : RuntimeException()
}
