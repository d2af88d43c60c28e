package com.elrifen.b_adapter.presenter.login

import app.login.LogoInfo
import app.login.LogosPresenter
import app.login.LogosView
import com.elrifen.c_business.login.LogosUseCase
import javax.inject.Inject
import mvp.base.BasePresenter

class LogosPresenterImpl : BasePresenter<LogosView>(), LogosPresenter {

    @Inject lateinit var logosUseCase: LogosUseCase

    override fun selectLogos() {
        // Without selection state, no logo loads and the view stays open.
        if (getView()?.selectionState != null) {
            getView()?.selectionState!!.also {
                // The true flag pairs with maxLogoWidth and fills erLogoInfo; false uses logoWidth
                // for drLogoInfo.
                val erLogo = logosUseCase.loadLogo(
                    true,
                    it.maxLogoWidth,
                )
                val drLogo = logosUseCase.loadLogo(
                    false,
                    it.logoWidth
                )
                it.erLogoInfo = LogoInfo(erLogo.image, erLogo.label)
                it.drLogoInfo = LogoInfo(drLogo.image, drLogo.label)
                it.erLogoVisible = true
            }
            getView()?.onBack()
        }
    }

    override fun onSkip() {
        getView()?.clearSelection()
    }
}
