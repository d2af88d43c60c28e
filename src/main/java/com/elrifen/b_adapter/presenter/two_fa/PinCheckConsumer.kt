/*
 * Handles the result of the retry request for a delivery option flagged isOidc. Success shows the
 * passcode only for the CollectPasscode value, and failure stores the translated error in the
 * shared PIN state and shows the confirmation error.
 */
package com.elrifen.b_adapter.presenter.two_fa

import app.oidc.ActionType
import result.Result
import auth.twofa.TwoFaPinState
import io.reactivex.functions.Consumer

class PinCheckConsumer(
  private val presenter: TwoFaPinOptionsPresenterImpl,
  private val pinState: TwoFaPinState,
) : Consumer<Any?> {
  override fun accept(t: Any?) {
    // Anything other than a Result makes this cast throw ClassCastException.
    val activationLink = t as Result
    // alter UI by activation state/response
    if (activationLink.isSuccess) {
      // A success carrying any other value leaves the screen unchanged.
      if (activationLink.value() == ActionType.CollectPasscode.value) {
        presenter.viewOrNull?.showPasscode()
      }
    } else {
      val translatedError = presenter.errorTranslator.translate(activationLink.error())
      
      pinState.errorMessage = (translatedError)
      presenter.viewOrNull?.showConfirmationError()
    }
  }
}
