/*
 * Pairs a WorkManager Worker class with an optional key string; @Keep stops shrinking from
 * removing it.
 */
package com.ts.coresdk.controllers

import androidx.annotation.Keep
import androidx.work.Worker

@Keep
data class TSSendDataWorkerInfo(
    val worker               : Class<out Worker>,
    val keyForWorker         : String?,
)
