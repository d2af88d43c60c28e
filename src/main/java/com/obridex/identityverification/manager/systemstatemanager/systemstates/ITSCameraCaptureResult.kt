/*
 * Exposes a read-only shared flow of camera capture results that implementers supply and callers
 * only collect.
 */
package com.obridex.identityverification.manager.systemstatemanager.systemstates

import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import kotlinx.coroutines.flow.SharedFlow

internal interface ITSCameraCaptureResult {
    val cameraCaptureResult: SharedFlow<TSSystemStateManager.TSCameraCaptureResult>
}
