/*
 * Checks a newly entered PIN and either reports why it is too weak or saves it, and lets the user
 * skip setup. A skip clears any PIN and starts and resumes the session. On every access the view
 * is taken by casting the bound request, so each view call is skipped when nothing is bound.
 */
package com.elrifen.b_adapter.presenter.login

import app.login.PinSetupPresenter
import app.login.PinSetupView
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import com.elrifen.d_entity.bean.PinStrengthResult
import mvp.base.BasePresenter
import fcm.FcmTokenUseCase
import resume.ResumeSessionUseCase
import session.SessionUseCase
import javax.inject.Inject

internal class SetupPinPresenterImpl : BasePresenter(), PinSetupPresenter {

    @Inject
    lateinit var loginUseCase: LoginUseCase2

    @Inject
    lateinit var fcmTokenUseCase: FcmTokenUseCase

    @Inject
    lateinit var sessionUseCase: SessionUseCase

    @Inject
    lateinit var resumeSessionUseCase: ResumeSessionUseCase

    override fun onPinEntered() {
        // The `!!` throws a NullPointerException when no view is bound or its model holds no pin.
        // Both the distinct-digit and the sequential-digit failures show the same generic error.
        when (loginUseCase.validatePinStrength((request as PinSetupView?)?.model?.pin!!)) {

            PinStrengthResult.INVALID_NUMBER_OF_DIGITS -> {
                (request as PinSetupView?)?.showPinTooShortError()
            }

            PinStrengthResult.INVALID_NUMBER_OF_DISTINCT_NUMBERS -> {
                (request as PinSetupView?)?.showPinError()
            }

            PinStrengthResult.TOO_MANY_SEQUENTIAL_NUMBERS -> {
                (request as PinSetupView?)?.showPinError()
            }

            PinStrengthResult.VALID_PIN -> {
                // The pin is read again from the view's model rather than reused from the check
                // above, with the same `!!` failure when it is missing.
                loginUseCase.savePin((request as PinSetupView?)?.model?.pin!!)
                (request as PinSetupView?)?.showPinInstructions()
            }
        }
    }

    override fun onSkip() {
        // The PIN is cleared before the session starts. `pinConfirmed` is read from `hasPin` only
        // after the whole sequence, so it reflects the stored state at the end.
        loginUseCase.clearPin()
        sessionUseCase.startSession()
        resumeSessionUseCase.resumeSession()
        fcmTokenUseCase.syncToken()
        (request as PinSetupView?)?.model?.pinConfirmed = loginUseCase.hasPin()
        (request as PinSetupView?)?.onCancel()
    }
}
