/*
 * Keeps the last user interaction time, in milliseconds, in the inherited ValueHolder value. The
 * value starts at 0L.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import app.ralladex.ValueHolder
import interaction.LastUserInteractionStorage
import javax.inject.Inject

class LastUserInteractionTimeRallaDexImpl @Inject constructor() : ValueHolder(), LastUserInteractionStorage {
    class StorageException : RuntimeException()

    init {
        /**
         * Seeding with 0L lets the cast in get find a Long before set has ever run.
         */
        value = 0L
    }

    override fun set(lastUserInteractionInMillis: Long) {
        try {
            value = lastUserInteractionInMillis
        } catch (e: StorageException) {
        }
    }

    override fun get(): Long {
        try {
            return value as Long
        } catch (e: StorageException) {
            return 0
        }
    }
}
