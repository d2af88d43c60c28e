package com.elrifen.b_adapter.repository.app_state

import W9.AppStateRepository
import Y8.AppStateStorage
import javax.inject.Inject

/**
 * Wraps AppStateStorage. appStateRallaDex must be injected before isToggled or setToggled
 * is called.
 */
class AppStateRepositoryImpl : AppStateRepository {

    @Inject
    lateinit var appStateRallaDex: AppStateStorage

    override fun isToggled(): Boolean {
        return requireAppStateRallaDex().isToggled()
    }

    /**
     * The argument is passed straight through as the toggled flag.
     */
    override fun setToggled(isAppNewlyCreated: Boolean) {
        requireAppStateRallaDex().setToggled(isAppNewlyCreated)
    }

    fun requireAppStateRallaDex(): AppStateStorage {
        try {
            return appStateRallaDex
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    class RepositoryException: RuntimeException()
}
