/*
 * Prepares the loading screen. Binding marks the state pending, records whether a logo exists and
 * calls onBack. loadLogos resets app state, then shows progress when a logo exists or retry when
 * none does.
 */
package com.elrifen.b_adapter.presenter.login

import com.elrifen.c_business.login.LogosUseCase
import javax.inject.Inject
import app.login.LoadingPresenter
import login.LoadingView
import mvp.base.BasePresenter
import mvp.base.PresenterView

class LoadingPresenterImpl : BasePresenter(), LoadingPresenter {

    @Inject lateinit var logosUseCase: LogosUseCase

    override fun bindRequest(view: PresenterView?) = bindView(view as LoadingView)

    override fun showResult(result: Any?) = bindView(result as LoadingView)

    fun bindView(view: LoadingView) {
        super.bindRequest(view)
        // viewState must be non-null here: the !! throws otherwise, unlike the null-safe calls in
        // loadLogos.
        val state = view.viewState!!
        state.isPending = true
        state.logos = logosUseCase.hasLogo()
        view.onBack()
    }

    override fun loadLogos() {
        logosUseCase.resetAppState()
        // hasLogo is checked after resetAppState, so the choice reflects the state after the
        // reset.
        if (logosUseCase.hasLogo()) {
            (request as LoadingView?)?.showProgress()
        } else {
            (request as LoadingView?)?.showRetry()
        }
    }
}
