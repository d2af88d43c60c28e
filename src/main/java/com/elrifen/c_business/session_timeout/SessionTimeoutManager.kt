package com.elrifen.c_business.session_timeout

/**
 * The session's timeout timer (SessionTimeoutProviderImpl): calls its callback once a scheduled
 * countdown runs out.
 */
interface SessionTimeoutManager {

    fun scheduleSessionTimeout(countdownInMillis: Long)

    fun pauseTimer()

    fun disableTimer()

    fun setTimeoutCallback(callback: TimeoutCallback)

    interface TimeoutCallback {

        fun onTimeout()
    }
}
