/*
 * Creates and cancels one java.util.Timer at a time, remembering the latest; createTimer
 * overwrites the reference without cancelling the previous Timer, and cancelTimer cancels only the
 * latest and clears it.
 */
package com.elrifen.ezreceipts.a_framework.provider

import providers.TimerProvider
import java.util.Timer
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimerProviderImpl @Inject constructor(

) : TimerProvider {

    private var timer: Timer? = null

    override fun createTimer(): Timer? {
        return try {
            timer = Timer()
            timer
        } catch (t: IOException) {
            null
        }
    }

    override fun cancelTimer() {
        try {
            timer?.cancel()
            timer = null

        } catch (t: IOException) {
        }
    }

    class IOException : RuntimeException()

}
