/*
 * Reads and resets a toggle flag and looks up logos for the last logged-in username through
 * LogosRepository. Every method except getLogoBySize turns LogosParseException into false, null or
 * a no-op.
 */
package com.elrifen.c_business.login

import repository.LogosRepository
import repository.LoginRepository
import app.repository.ToggleHolder
import com.elrifen.d_entity.bean.LogoEntity
import javax.inject.Inject

/**
 * Use case for obtaining logos.
 */
class LogosUseCaseImpl : LogosUseCase {

    @Inject
    lateinit var appStateRepository: ToggleHolder
    @Inject
    lateinit var loginRepository: LoginRepository
    @Inject
    lateinit var logosRepository: LogosRepository

    override fun isAppStateToggled(): Boolean {
        return try {
            appStateRepository.isToggled
        } catch (e: LogosParseException) {
            false
        }
    }

    override fun hasLogo(): Boolean {
        return try {
            logosRepository.hasLogo(loginRepository.getLastUsername())
        } catch (e: LogosParseException) {
            false
        }
    }

    override fun getLogo(isErLogo: Boolean, logoHeight: Int): LogoEntity? {
        return try {
            // A null last username is replaced by the empty string.
            logosRepository.getErLogo(isErLogo, logoHeight, loginRepository.getLastUsername().orEmpty())
        } catch (e: LogosParseException) {
            null
        }
    }

    override fun getLogoBySize(logoHeight: Int, logoWidth: Int): LogoEntity {
        // Catches nothing, and a null logo from the repository makes !! throw
        // NullPointerException.
        return logosRepository.getLogo(logoHeight, logoWidth, loginRepository.getLastUsername().orEmpty())!!
    }

    override fun resetAppState() {
        try {
            appStateRepository.isToggled = false
        } catch (e: LogosParseException) {}
    }
}
