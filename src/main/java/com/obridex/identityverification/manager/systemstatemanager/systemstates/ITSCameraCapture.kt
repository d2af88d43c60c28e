/*
 * Exposes a settable shared flow of camera capture details that implementers publish and observers
 * collect.
 */
package com.obridex.identityverification.manager.systemstatemanager.systemstates

import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import kotlinx.coroutines.flow.SharedFlow

internal interface ITSCameraCapture {
    var cameraCapture: SharedFlow<TSSystemStateManager.TSCameraCaptureDetails>
}
