package com.elrifen.ezreceipts.a_framework.storage.volatil

import app.time.Clock
import javax.inject.Inject

internal class TimeStorageImpl @Inject constructor() : Clock {

    override fun currentTime(): Long {
        // Wall-clock milliseconds since the epoch: today's date in the submit flow, the session times.
        return System.currentTimeMillis()
    }

    override fun elapsedTime(): Long {
        // Wall-clock milliseconds since the epoch; can jump when the device time changes.
        return System.currentTimeMillis()
    }

    class IOException : RuntimeException()
}
