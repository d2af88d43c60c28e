/*
 * Maps each theme choice to one call on the injected repository: dark calls open, light calls
 * close, system calls flush.
 */
package com.elrifen.c_business.theme

import usecase.AppThemeUseCase
import javax.inject.Inject
import W9.AppThemeRepository

class AppThemeUseCaseImpl : AppThemeUseCase {
    @Inject
    lateinit var appThemeRepository: AppThemeRepository

    override fun setDarkTheme() {
        appThemeRepository.open()
    }

    override fun setLightTheme() {
        appThemeRepository.close()
    }

    override fun setSystemTheme() {
        appThemeRepository.flush()
    }
}
