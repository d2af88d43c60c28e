/*
 * Adapts an injected Clock to RangeHolder: the start is the clock's current time and the end is
 * its elapsed time, each falling back to 0.
 */
package com.elrifen.b_adapter.repository.time

import app.repository.RangeHolder
import app.time.Clock
import javax.inject.Inject

class TimeRepositoryImpl : RangeHolder {

    @Inject
    lateinit var timeStorage: Clock

    override fun getStart(): Long = try {
        timeStorage.currentTime()
    }catch (e: IOException){
        0
    }

    override fun getEnd(): Long = try {
        timeStorage.elapsedTime()
    }catch (e: IOException){
        0
    }

    /**
     * The catch blocks match only this nested type, so any other exception reaches the caller.
     */
    open class IOException: RuntimeException()
}
