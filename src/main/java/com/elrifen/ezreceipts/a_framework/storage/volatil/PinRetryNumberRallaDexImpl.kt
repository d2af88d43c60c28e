/*
 * Counts PIN retries in memory, starting at 0. set stores any Int as given, and reset puts the
 * count back to 0.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import javax.inject.Inject
import storage.PinRetryNumberStorage

class PinRetryNumberRallaDexImpl @Inject constructor() : PinRetryNumberStorage {
    /**
     * No bounds are applied, so zero, negative or very large counts are kept as passed in.
     */
    private var retryNumber = 0

    override fun set(retryNumber: Int) {
        try {
            this.retryNumber = retryNumber
        } catch (e: StorageException) {
            // ignore
        }
    }

    override fun get(): Int {
        return retryNumber
    }

    override fun reset() {
        try {
            retryNumber = 0
        } catch (e: StorageException) {
            // ignore
        }
    }

    class StorageException : RuntimeException()
}
