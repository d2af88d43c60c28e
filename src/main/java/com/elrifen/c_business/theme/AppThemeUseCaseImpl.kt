package com.elrifen.c_business.theme

import appearance.AppThemeUseCase
import javax.inject.Inject
import app.repository.Lifecycle

/**
 * Each theme action maps directly onto the injected repository's open, close and flush.
 */
class AppThemeUseCaseImpl : AppThemeUseCase {
    @Inject
    lateinit var appThemeRepository: Lifecycle

    override fun applyTheme() {
        appThemeRepository.open()
    }

    override fun resetTheme() {
        appThemeRepository.close()
    }

    override fun clearTheme() {
        appThemeRepository.flush()
    }
}
