/*
 * Handles the result of sendRequest for a delivery option that is not flagged isOidc. Success
 * shows the passcode when the use case is visible, otherwise the confirmation dialog when it is
 * enabled, otherwise nothing. Failure stores the translated error in the shared PIN state and then
 * routes on its code.
 */
package com.elrifen.b_adapter.presenter.two_fa

import result.Result
import auth.twofa.TwoFaPinState
import io.reactivex.functions.Consumer

class PinDeliveryConsumer(
  private val presenter: TwoFaPinOptionsPresenterImpl,
  private val pinState: TwoFaPinState,
) : Consumer<Any?> {
  override fun accept(t: Any?) {
    val pinDelivery = t as Result
    // Alter UI based on pin delivery state/response
    if (pinDelivery.isSuccess) {
      if (presenter.twoFaUseCase.isVisible()) {
        presenter.viewOrNull?.showPasscode()
      } else if (presenter.twoFaUseCase.isEnabled()) {
        presenter.viewOrNull?.showConfirmationDialog()
      }
    } else {
      val translatedError = presenter.errorTranslator.translate(pinDelivery.error())
      pinState.errorMessage = translatedError
      // Codes 40743 and 40744 are acted on only when isMfaRequired is true; otherwise they fall
      // through to the confirmation error.
      val locationCallEnabled = presenter.loginUseCase.isMfaRequired()
      
      // Route error to appropriate view based on error code and business rules
      when {
        // Branches are tested in order, and the !! throws if the translator gave null. For
        // example, code 40744 with MFA required first sets the locked flag and then navigates to
        // error.
        pinState.errorMessage!!.code == 5076 -> {
          presenter.viewOrNull?.retry()
        }
        pinState.errorMessage!!.code == 40743 && locationCallEnabled -> {
          presenter.viewOrNull?.navigateToUnavailable()
        }
        pinState.errorMessage!!.code == 40744 && locationCallEnabled -> {
          presenter.loginUseCase.setAccountLockedState(true)
          presenter.viewOrNull?.navigateToError()
        }
        pinState.errorMessage!!.code == 500 -> {
          presenter.viewOrNull?.retry()
        }
        else -> {
          presenter.viewOrNull?.showConfirmationError()
        }
      }
    }
  }
}
