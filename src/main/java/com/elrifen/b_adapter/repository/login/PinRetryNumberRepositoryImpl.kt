/*
 * Keeps a PIN retry count in PinRetryNumberStorage behind the CounterHolder interface and hides
 * PinRetryNumberException from callers.
 */
package com.elrifen.b_adapter.repository.login

import app.repository.CounterHolder
import javax.inject.Inject
import storage.PinRetryNumberStorage

class PinRetryNumberRepositoryImpl : CounterHolder {

    @Inject
    lateinit var pinRetryNumberRallaDex: PinRetryNumberStorage

    /**
     * A failed read reports 0, so callers cannot tell it from a stored count of 0.
     */
    override fun get(): Int {
        return try {
            pinRetryNumberRallaDex.get()
        } catch (exception: PinRetryNumberException) {
            0
        }
    }

    /**
     * A failed write is ignored, so a following get may still return the old count.
     */
    override fun setCount(retryNumber: Int) {
        try {
            pinRetryNumberRallaDex.set(retryNumber)
        } catch (exception: PinRetryNumberException) {
        }
    }

    override fun reset() {
        try {
            pinRetryNumberRallaDex.reset()
        } catch (exception: PinRetryNumberException) {
        }
    }

    class PinRetryNumberException : RuntimeException()
}
