package com.elrifen.ezreceipts.a_framework.storage.volatil

import android.os.SystemClock
import app.time.Clock
import javax.inject.Inject

internal class TimeStorageImpl @Inject constructor() : Clock {

    override fun currentTime(): Long {
        // Milliseconds since boot, including deep sleep; unaffected by wall-clock changes.
        return SystemClock.elapsedRealtime()
    }

    override fun elapsedTime(): Long {
        // Wall-clock milliseconds since the epoch; can jump when the device time changes.
        return System.currentTimeMillis()
    }

    class IOException : RuntimeException()
}
