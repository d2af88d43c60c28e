package threading

import io.reactivex.Scheduler

/**
 * Gives the scheduler on which use cases deliver their results.
 */
interface ThreadingProvider {

    fun getScheduler(): Scheduler
}
