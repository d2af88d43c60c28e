package com.elrifen.b_adapter.presenter.login

import app.login.ReEnterPinPresenter
import app.login.ReEnterPinView
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import fcm.FcmTokenUseCase
import javax.inject.Inject
import mvp.base.BasePresenter
import resume.ResumeSessionUseCase
import session.SessionUseCase

class ReEnterPinPresenterImpl : BasePresenter<ReEnterPinView>(),
    ReEnterPinPresenter {

    @Inject lateinit var loginUseCase: LoginUseCase2
    @Inject lateinit var sessionUseCase: SessionUseCase
    @Inject lateinit var fcmTokenUseCase: FcmTokenUseCase
    @Inject lateinit var resumeSessionUseCase: ResumeSessionUseCase

    override fun onPinConfirmed() {
        val savedPin = loginUseCase.getSavedPin()
        // A missing view or pin never matches unless the saved pin is also null.
        if (savedPin == getView()?.pinState?.pin) {
            // Reset and clear run before resume, so resume starts from cleared state.
            loginUseCase.resetLoginState()
            sessionUseCase.clear()
            resumeSessionUseCase.resume()
            fcmTokenUseCase.refresh()
            // Read after resume, so the flag reflects the resumed session.
            getView()?.pinState?.pinValid = loginUseCase.hasValidSession()
            getView()?.showHome()
        } else
            getView()?.showPinMismatch()
    }
}
