/*
 * Maps three lifecycle-named calls to theme choices in an injected persistent storage: open
 * selects dark, close selects light and flush selects the system theme. The names do not describe
 * the effect, so callers must go by this mapping.
 */
package com.elrifen.b_adapter.repository.app_theme

import W9.AppThemeRepository
import apptheme.AppThemePersistentStorage
import javax.inject.Inject

class AppThemeRepositoryImpl : AppThemeRepository {

    @Inject
    lateinit var appThemePersistentStorage: AppThemePersistentStorage

    override fun open() {
        requireAppThemePersistentStorage().useDarkTheme()
    }

    override fun close() {
        requireAppThemePersistentStorage().useLightTheme()
    }

    override fun flush() {
        requireAppThemePersistentStorage().useSystemTheme()
    }

    fun requireAppThemePersistentStorage(): AppThemePersistentStorage {
        try {
            return appThemePersistentStorage
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    class RepositoryException: RuntimeException()
}
