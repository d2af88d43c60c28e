package providers

import java.util.Timer

/**
 * The session timer: a new Timer replaces the held one; cancelTimer stops the held one.
 */
interface TimerProvider {
    fun createTimer(): Timer?
    fun cancelTimer()
}
