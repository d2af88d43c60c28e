package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.LogoEntity

/** The employer and distributor logos of the last user, for the logos screen. */
interface LogosUseCase {
    fun isAppStateToggled(): Boolean
    fun hasLogo(): Boolean
    fun getLogo(isErLogo: Boolean, logoHeight: Int): LogoEntity?
    fun getLogoBySize(logoHeight: Int, logoWidth: Int): LogoEntity
    fun resetAppState()
}
