/*
 * Drives the change-password screen. On binding, it loads password rules into the form header and
 * fills in the username. onPasswordChange submits the form's four fields through the use case.
 * Each async call sets viewState.loading on subscribe and clears it in doFinally, and calls onBack
 * on the view after every state change. A successful change logs the session out and sets
 * showDialog, while a failed one puts the translated error into dialogData. All view access goes
 * through the request held by BasePresenter, cast to ChangePasswordView and skipped when null.
 */
package com.elrifen.b_adapter.presenter.login

import io.reactivex.android.schedulers.AndroidSchedulers
import com.elrifen.c_business.login.ChangePasswordUseCase
import com.elrifen.d_entity.bean.NewPasswordEntity
import errors.ErrorTranslator
import javax.inject.Inject
import javax.inject.Named
import app.login.ChangePasswordPresenter
import changepassword.ChangePasswordView
import app.login.PasswordRulesFormatter
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.Result
import session.SessionUseCase
import io.reactivex.functions.Consumer

class ChangePasswordPresenterImpl : BasePresenter(), ChangePasswordPresenter {

    @Inject lateinit var changePasswordUseCase: ChangePasswordUseCase
    @Inject lateinit var sessionUseCase: SessionUseCase
    /**
     * The Named qualifier selects the translator bound under "changePassword", which is used only
     * for failed change results.
     */
    @field:Named("changePassword") @Inject lateinit var errorTranslator: ErrorTranslator

    /**
     * Both entry points cast their argument to ChangePasswordView, so any other type throws
     * ClassCastException before binding.
     */
    override fun bindRequest(view: PresenterView?) =
        bindView(view as ChangePasswordView)

    override fun showResult(result: Any?) =
        bindView(result as ChangePasswordView)

    fun bindView(view: ChangePasswordView) {
        // The view must be stored as request first, because the rules callbacks read request
        // rather than this parameter.
        super.bindRequest(view)
        onRulesNeeded()
        view.viewState?.form?.username = changePasswordUseCase.currentUsername()
        view.onBack()
    }

    private fun onRulesNeeded() {
        // getPasswordRules must not return null, since the !! throws before anything subscribes.
        // observeOn places the success handler and doFinally on the main thread.
        addDisposable(
            changePasswordUseCase.getPasswordRules()!!
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    (request as ChangePasswordView?)?.viewState?.loading = true
                    (request as ChangePasswordView?)?.onBack()
                }
                .doOnSuccess {
                    // A failed Result leaves the header unchanged. On success the data is cast to
                    // List<String> before formatting.
                    if ((it as Result).isSuccess) {
                        (request as ChangePasswordView?)?.viewState?.form?.header = PasswordRulesFormatter.formatRules(it.data as List<String>)
                        (request as ChangePasswordView?)?.onBack()
                    }
                }
                .doFinally(::dismissLoading)
                .subscribe()
        )
    }

    /**
     * Passed to doFinally, so loading clears after success, error or disposal alike.
     */
    private fun dismissLoading() {
        (request as ChangePasswordView?)?.viewState?.loading = false
        (request as ChangePasswordView?)?.onBack()
    }

    override fun onPasswordChange() {
        // A null view, state or form turns every field into an empty string, so the entity always
        // gets four non-null values.
        val form = (request as ChangePasswordView?)?.viewState?.form
        val name   = form?.username ?: ""
        val oldCred = form?.oldPassword ?: ""
        val newCred = form?.newPassword ?: ""
        val confirm = form?.confirmPassword ?: ""
        addDisposable(
            changePasswordUseCase.changePassword(NewPasswordEntity(name, oldCred, newCred, confirm))
                .doOnSubscribe {
                    (request as ChangePasswordView?)?.viewState?.loading = true
                    (request as ChangePasswordView?)?.onBack()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(ChangePasswordResultCallback())
                .doFinally { clearReactData() }
                .subscribe()
        )
    }

    private fun clearReactData() {
        (request as ChangePasswordView?)?.viewState?.loading = false
        (request as ChangePasswordView?)?.onBack()
    }

    /**
     * An inner class, so it reads the outer presenter's request and sessionUseCase when each
     * result arrives.
     */
    private inner class ChangePasswordResultCallback : Consumer<Any?> {
        override fun accept(result: Any?) {
            // Any emission that is not a Result throws ClassCastException here.
            val voidResultEntity = result as Result
            if (voidResultEntity.isSuccess) {
                // Runs on the main thread, because observeOn precedes this callback in the chain.
                sessionUseCase.logout()
                (request as ChangePasswordView?)?.viewState?.showDialog = true
                (request as ChangePasswordView?)?.onBack()
            } else {
                (request as ChangePasswordView?)?.viewState?.dialogData =
                    errorTranslator.translate(voidResultEntity.error())
                (request as ChangePasswordView?)?.onBack()
            }
        }
    }
}
