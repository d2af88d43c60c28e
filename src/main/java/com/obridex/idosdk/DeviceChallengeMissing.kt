package com.obridex.idosdk

import auth.IdoController
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Logs right away, then reports the error to the callback on the main thread.
private fun deviceChallengeMissing(
    controller: IdoController,
    callback: TSIdoCallback<TSIdoServiceResponse>
): Job {
    // The log is written on the calling thread before the switch to Main.
    TSLog.e(controller.context, IdoSDKModule, "Challenge for device validation is null.")

    // Each call builds a new scope, so nothing outside can cancel it. The returned Job is the only
    // handle to it.
    return CoroutineScope(Dispatchers.Main).launch {
        deviceChallengeMissingError(callback = callback)
    }
}
