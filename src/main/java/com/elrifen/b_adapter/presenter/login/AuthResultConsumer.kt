/*
 * Turns a login result into the next screen step: a success with data is dispatched on the first
 * set field of the claim form data, and anything else is reported as a failure through the view.
 */
package com.elrifen.b_adapter.presenter.login

import com.elrifen.d_entity.bean.ClaimFormData
import functions.ResultConsumer
import result.Result

/** Routes a login result to its next step, or shows the translated error on failure. */
class AuthResultConsumer(
    private val presenter: LoginPresenterImpl,
) : ResultConsumer<Result<ClaimFormData>> {

    override fun accept(o: Result<ClaimFormData>) {
        handleResult(o)
    }

    private fun handleResult(result: Result<ClaimFormData>) {
        val data = result.data
        if (result.isSuccess && data != null) {
            // Branches are checked in order, so data with both account and header set only
            // completes the login; if no branch matches, nothing happens.
            when {
                data.account != null -> presenter.onLoginComplete()
                data.header != null -> presenter.handleHeaderResult(result)
                data.address != null -> presenter.handleAddressResult(result)
                data.source != null -> {
                    presenter.view?.loginState2?.screenTitle = data.source?.url ?: ""
                    if (data.source?.isNewAccountCreation == true) presenter.view?.navigateToNext()
                    else presenter.view?.showLoginFailed()
                }
                data.isActive -> presenter.view?.showTermsRequired()
                data.approved == true -> presenter.view?.showPinRequired()
                data.verified == true -> presenter.view?.run {
                    if (loginState2?.keyboardShown == true) {
                        // Cleared before finishLogin so that a later verified result does not
                        // finish the login again unless the keyboard flag is set anew.
                        loginState2?.keyboardShown = false
                        presenter.finishLogin()
                    }
                }
            }
        } else {
            presenter.view?.run {
                loginState2?.error = presenter.errorTranslator.translate(result.error)
                onAuthFailed()
            }
        }
    }
}
