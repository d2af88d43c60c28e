/*
 * Stores and reads the current session through one injected storage. As a singleton, it serves two
 * repository interfaces with a single shared instance.
 */
package com.elrifen.b_adapter.repository.session

import currentsession.CurrentSessionStorage
import repository.CurrentSessionRepository
import com.elrifen.d_entity.bean.CurrentSessionEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CurrentSessionRepositoryImpl : CurrentSessionRepository, app.repository.CurrentSessionRepository {

    @Inject
    lateinit var currentSessionRallaDex: CurrentSessionStorage

    override fun saveCurrentSession(currentSession: CurrentSessionEntity) {
        currentSessionRallaDex.set(currentSession)
    }

    /**
     * Routes through saveCurrentSession so both interfaces write by the same path.
     */
    override fun setSession(sessionEntity: CurrentSessionEntity) {
        saveCurrentSession(sessionEntity)
    }

    /**
     * This can be null when the storage holds no session, so callers must handle that case.
     */
    override fun get(): CurrentSessionEntity? {
        return currentSessionRallaDex.get()
    }
}
