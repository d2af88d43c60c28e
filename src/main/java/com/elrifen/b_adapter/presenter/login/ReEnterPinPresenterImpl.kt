/*
 * Checks a re-entered PIN against the stored one; on a match it refreshes settings, starts and
 * resumes the session, syncs the push token, records whether the session can resume and closes the
 * screen, otherwise it shows a PIN error.
 */
package com.elrifen.b_adapter.presenter.login

import app.login.ReEnterPinPresenter
import app.login.ReEnterPinView
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import fcm.FcmTokenUseCase
import javax.inject.Inject
import mvp.base.BasePresenter
import resume.ResumeSessionUseCase
import session.SessionUseCase

class ReEnterPinPresenterImpl : BasePresenter(),
    ReEnterPinPresenter {

    @Inject lateinit var loginUseCase: LoginUseCase2
    @Inject lateinit var sessionUseCase: SessionUseCase
    @Inject lateinit var fcmTokenUseCase: FcmTokenUseCase
    @Inject lateinit var resumeSessionUseCase: ResumeSessionUseCase

    override fun onPinReEntered() {
        val savedPin = loginUseCase.getPin2()
        // A null model or pin never equals a non-null saved pin, so it counts as a mismatch, while
        // a null saved pin matches a null entry.
        if (savedPin == (request as ReEnterPinView?)?.model?.pin) {
            loginUseCase.refreshSettings()
            sessionUseCase.startSession()
            resumeSessionUseCase.resumeSession()
            fcmTokenUseCase.syncToken()
            // Read after resume, so the flag reflects the resumed session.
            // A resumed session (the first commit's hasValidSession): the screen returns to it.
            (request as ReEnterPinView?)?.model?.pinValid = loginUseCase.canResumeSession()
            (request as ReEnterPinView?)?.onCancel()
        } else
            (request as ReEnterPinView?)?.showPinError()
    }
}
