package com.obridex.identityverification.manager.systemstatemanager.systemstates

import Gd.E_2

/**
 * Holder for a mutable camera capture value; null while none is set.
 */
interface ITSCameraCapture {
    var cameraCapture: E_2?
}
