/*
 * Runs a one-shot session countdown on a java.util.Timer background thread and passes the expiry
 * to the main thread through a Handler on the main Looper, where the registered callback runs. The
 * callback is stored separately and read only when the countdown fires, so it may be set before or
 * after scheduling. pauseTimer and disableTimer both cancel the current Timer and replace it,
 * discarding every pending task, because a cancelled Timer rejects further schedule calls.
 */
package com.elrifen.ezreceipts.a_framework.provider

import android.os.Handler
import android.os.Looper
import app.logging.LogManager
import app.logging.Logger2
import com.elrifen.c_business.session_timeout.SessionTimeoutManager
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionTimeoutProviderImpl @Inject constructor(

) : SessionTimeoutManager {

    companion object {
        private val logger: Logger2 = LogManager.getInstance().getLogger(SessionTimeoutProviderImpl::class.java)
    }

    /**
     * var so it can be swapped for a fresh Timer after each cancel.
     */
    private var timer = Timer()
    private var timeoutCallback: SessionTimeoutManager.TimeoutCallback? = null

    /**
     * Each call adds another task to the same Timer without cancelling earlier ones, so two calls
     * deliver two expiries.
     */
    override fun scheduleSessionTimeout(countdownInMillis: Long) {
        // Integer division truncates, so 90500 ms is logged as 90 seconds.
        logger.debug(
            String.format(
                "Session expire timer will be triggered in [%s] seconds.",
                countdownInMillis / 1000
            )
        )
        // A negative delay makes schedule throw IllegalArgumentException, which the catch below
        // logs instead of rethrowing.
        try {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        // The timeout callback is delivered on the main thread.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            try {
                                logger.debug("Session timeout triggered")
                                timeoutCallback?.onTimeout()
                            } catch (t: ScheduleSessionTimeoutParseException) {
                            }

                        }
                    } catch (t: ScheduleSessionTimeoutParseException) {
                    }

                }
            }, countdownInMillis)
        } catch (exception: Exception) {
            logger.debug("Failed to schedule the timer $exception")
        }

    }

    override fun pauseTimer() {
        logger.debug("Pausing session timeout.")
        try {
            timer.cancel()
            timer = Timer()

        } catch (exception: Exception) {
            logger.debug("Failed to cancel timer during pause " + exception)
        }

    }

    /**
     * Same effect as pauseTimer; the callback stays registered, so a later schedule still delivers
     * to it.
     */
    override fun disableTimer() {
        logger.debug("Disabling session expire timer.")
        try {
            timer.cancel()
            timer = Timer()
        } catch (e: Exception) {
            logger.debug("Failed to purge the timer $e")
        }

    }

    override fun setTimeoutCallback(callback: SessionTimeoutManager.TimeoutCallback) {
        // Replaces any earlier callback; only one is held at a time.
        timeoutCallback = callback
    }

    /**
     * Only this type is caught around the posting and the callback, so other exceptions from
     * onTimeout propagate on the main thread.
     */
    class ScheduleSessionTimeoutParseException : RuntimeException()

    class ParseException : RuntimeException()

}
