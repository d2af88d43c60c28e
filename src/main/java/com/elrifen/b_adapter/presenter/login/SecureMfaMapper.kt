package com.elrifen.b_adapter.presenter.login

import functions.Function2
import reactive.Response2
import reactive.SingleResult
import result.Result

/** Saves the MFA preference on success; continues with the username login when the pending result is true, otherwise clears the pending login and re-emits it. */
class SecureMfaMapper(
    private val presenter: LoginPresenterImpl,
    private val pendingResult: Result<Boolean>,
) : Function2<Result<Boolean>, SingleResult<*>> {
    override fun apply(o: Result<Boolean>): SingleResult<*> = mapSecureMfaResult(o)

    private fun mapSecureMfaResult(secureMfaResult: Result<Boolean>): SingleResult<*> {
        if (secureMfaResult.isSuccess) {
            // The preference is saved only on success, and a failed save does not stop login.
            presenter.loginUseCase.saveMfaPreference(secureMfaResult.data)
        }
        // The pending result, not the MFA result, decides which path runs.
        return if (pendingResult.data) {
            presenter.view?.loginState2?.run {
                // Token takes the email, or empty when there is none, before the username login
                // starts.
                token = email ?: ""
                authenticated = true
            }
            presenter.loginUseCase.loginWithUsername(presenter.view?.loginState2?.email ?: "")
                .map(MfaResultMapper(presenter))
        } else {
            presenter.clearPendingLogin()
            Response2.just(pendingResult)
        }
    }
}
