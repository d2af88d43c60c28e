/*
 * Keeps the last user interaction time, in milliseconds, as the IdHolder's id by passing it to an
 * injected storage.
 */
package com.elrifen.b_adapter.repository.session

import interaction.LastUserInteractionStorage
import app.repository.IdHolder
import javax.inject.Inject

class LastUserInteractionRepositoryImpl : IdHolder {

    @Inject
    lateinit var sessionTimeoutStorage: LastUserInteractionStorage

    override fun setId(lastUserInteractionInMillis: Long) {
        sessionTimeoutStorage.set(lastUserInteractionInMillis)
    }

    /**
     * Returns the stored milliseconds unchanged.
     */
    override fun getId(): Long {
        return sessionTimeoutStorage.get()
    }
}
