package com.elrifen.b_adapter.presenter.login

import app.login.PinSetupPresenter
import app.login.PinSetupView
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import com.elrifen.d_entity.bean.PinValidationResult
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

    override fun validatePin() {
        // Requires a bound view whose state holds a pin; the !! throws otherwise, rather than
        // reporting an invalid pin.
        when (loginUseCase.validatePin((request as PinSetupView?)?.state?.pin!!)) {

            PinValidationResult.INVALID_NUMBER_OF_DIGITS -> {
                (request as PinSetupView?)?.showInvalidNumberOfDigits()
            }

            PinValidationResult.INVALID_NUMBER_OF_DISTINCT_NUMBERS -> {
                (request as PinSetupView?)?.showDuplicateNumbersError()
            }

            PinValidationResult.TOO_MANY_SEQUENTIAL_NUMBERS -> {
                (request as PinSetupView?)?.showSequentialNumbersError()
            }

            PinValidationResult.VALID_PIN -> {
                // Only a valid pin is stored; the other results show an error and store nothing.
                loginUseCase.storePin((request as PinSetupView?)?.state?.pin!!)
                (request as PinSetupView?)?.navigateNext()
            }
        }
    }

    override fun onStart() {
        // Clearing first means isPinConfirmed below is read after the clear, not from an earlier
        // pin.
        loginUseCase.clearPin()
        sessionUseCase.startSession()
        resumeSessionUseCase.resume()
        fcmTokenUseCase.start()
        (request as PinSetupView?)?.state?.pinConfirmed = loginUseCase.isPinConfirmed()
        (request as PinSetupView?)?.showSetupComplete()
    }
}
