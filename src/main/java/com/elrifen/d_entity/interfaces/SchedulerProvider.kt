package com.elrifen.d_entity.interfaces

import io.reactivex.Scheduler

/** The scheduler a use case's requests are sent on (HMRUseCaseImpl). */
interface SchedulerProvider {
    fun scheduler(): Scheduler
}
