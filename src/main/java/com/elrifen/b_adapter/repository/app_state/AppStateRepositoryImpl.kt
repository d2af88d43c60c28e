/*
 * Maps the generic toggle interface onto the app-newly-created flag of an injected app state
 * storage: isToggled reads the flag and setToggled writes it.
 */
package com.elrifen.b_adapter.repository.app_state

import app.repository.ToggleHolder
import appstate.AppStateStorage
import javax.inject.Inject

/**
 * Wraps AppStateStorage. appStateRallaDex must be injected before isToggled or setToggled
 * is called.
 */
class AppStateRepositoryImpl : ToggleHolder {

    @Inject
    lateinit var appStateRallaDex: AppStateStorage

    override fun isToggled(): Boolean {
        return requireAppStateRallaDex().isAppNewlyCreated()
    }

    override fun setToggled(isAppNewlyCreated: Boolean) {
        requireAppStateRallaDex().setAppNewlyCreated(isAppNewlyCreated)
    }

    /**
     * Both isToggled and setToggled go through here, so one storage instance serves the read and
     * the write.
     */
    fun requireAppStateRallaDex(): AppStateStorage {
        try {
            return appStateRallaDex
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    class RepositoryException: RuntimeException()
}
