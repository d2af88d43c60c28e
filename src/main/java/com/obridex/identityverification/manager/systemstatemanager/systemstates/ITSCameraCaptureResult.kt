package com.obridex.identityverification.manager.systemstatemanager.systemstates

import Gd.E_2

/**
 * Exposes a camera capture result, which is never null here.
 */
interface ITSCameraCaptureResult {
    val cameraCaptureResult: E_2
}
