/*
 * Holds at most one java.util.Timer that repeats a Task: scheduleTask cancels any earlier timer
 * before starting a new one, and cancel stops and drops it.
 */
package com.ts.coresdk

import androidx.annotation.Keep
import java.util.Timer
import java.util.TimerTask

/**
 * Warning: the task runs repeatedly on the timer's own background thread
 */
@Keep
class TSTimer {
    private var timer: Timer? = null

    fun cancel() {
        runCatching {
            timer?.let {
                it.cancel()
                timer = null
            }
        }
    }

    fun isInitialized() : Boolean {
        return this.timer != null
    }

    fun scheduleTask(delayInMillis: Long, task: Task) {
        timer?.let { 
            it.cancel()
            timer = null
        }
        val tmpTimer = Timer()
        // The delay is both first wait and period; at zero or below a timer is still stored but
        // nothing is scheduled, so isInitialized reports true.
        if (delayInMillis > 0) {
            tmpTimer.schedule(
                TaskWrapper(task),
                delayInMillis,
                delayInMillis,
            )
        }
        timer = tmpTimer
    }

    interface Task {
        fun doTask()
    }

    class TaskWrapper(private val task: Task) : TimerTask() {
        override fun run() {
            task.doTask()
        }
    }
}
