/*
 * Fills the logos view state with two logos from the use case, the first sized to maxLogoWidth and
 * the second to logoWidth, then leaves through onBack; skipping shows retry instead.
 */
package com.elrifen.b_adapter.presenter.login

import app.login.LogoInfo
import app.login.LogosPresenter
import app.login.LogosView
import com.elrifen.c_business.login.LogosUseCase
import javax.inject.Inject
import mvp.base.BasePresenter

class LogosPresenterImpl : BasePresenter(), LogosPresenter {

    @Inject lateinit var logosUseCase: LogosUseCase

    override fun selectLogos() {
        // Nothing happens, not even onBack, when no view or view state is attached.
        if ((request as LogosView?)?.viewState != null) {
            (request as LogosView?)?.viewState!!.also {
                val erLogo = logosUseCase.getLogo(
                    true,
                    it.maxLogoWidth,
                )
                val drLogo = logosUseCase.getLogo(
                    false,
                    it.logoWidth
                )
                // Each LogoInfo takes the width the use case reports back, not the width that was
                // requested.
                it.erLogoInfo = LogoInfo(erLogo!!.wwDrawable, erLogo.maxLogoWidth)
                it.drLogoInfo = LogoInfo(drLogo!!.wwDrawable, drLogo.maxLogoWidth)
                it.erLogoVisible = true
            }
            (request as LogosView?)?.onBack()
        }
    }

    override fun onSkip() {
        (request as LogosView?)?.showRetry()
    }
}
