package com.elrifen.b_adapter.presenter.login

import Db.a_2
import com.elrifen.c_business.login.ChangePasswordUseCase
import com.elrifen.d_entity.bean.NewPasswordEntity
import errors.ErrorTranslator
import javax.inject.Inject
import javax.inject.Named
import app.login.ChangePasswordPresenter
import login.ChangePasswordView
import app.login.PasswordRulesFormatter
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.Result
import session.SessionUseCase
import vc.e_2

class ChangePasswordPresenterImpl : BasePresenter<ChangePasswordView>(), ChangePasswordPresenter {

    @Inject lateinit var changePasswordUseCase: ChangePasswordUseCase
    @Inject lateinit var sessionUseCase: SessionUseCase
    /**
     * The name qualifier selects the ErrorTranslator bound as changePassword, which is used to
     * translate failed change results.
     */
    @field:Named("changePassword") @Inject lateinit var errorTranslator: ErrorTranslator

    override fun bindRequest(view: PresenterView) =
        bindView(view as ChangePasswordView)

    override fun showResult(result: Any?) =
        bindView(result as ChangePasswordView)

    /**
     * super.bindRequest runs first, and the rules request that follows reads the view back through
     * getView().
     */
    fun bindView(view: ChangePasswordView) {
        super.bindRequest(view)
        onRulesNeeded()
        view.state?.form?.username = changePasswordUseCase.getUsername()
        view.onBack()
    }

    private fun onRulesNeeded() {
        addDisposable(
            changePasswordUseCase.getPasswordRules()
                .p(a_2.b())
                .g {
                    getView()?.state?.busy = true
                    getView()?.onBack()
                }
                .h {
                    // A failed rules result leaves passwordRules as they were and reports nothing
                    // to the view.
                    if (it.isSuccess) {
                        getView()?.state?.passwordRules = PasswordRulesFormatter.formatRules(it.data)
                        getView()?.onBack()
                    }
                }
                .e(::dismissLoading)
                .r()
        )
    }

    private fun dismissLoading() {
        getView()?.state?.busy = false
        getView()?.onBack()
    }

    override fun onPasswordChange() {
        val form = getView()?.state?.form
        // A missing view, form or field becomes an empty string, so the request is still sent,
        // with empty values.
        val name   = form?.username ?: ""
        val oldCred = form?.oldPassword ?: ""
        val newCred = form?.newPassword ?: ""
        val confirm = form?.confirmPassword ?: ""
        addDisposable(
            changePasswordUseCase.changePassword(NewPasswordEntity(name, oldCred, newCred, confirm))
                .g {
                    getView()?.state?.busy = true
                    getView()?.onBack()
                }
                .p(a_2.b())
                .h(ChangePasswordResultCallback())
                .e { clearReactData() }
                .r()
        )
    }

    private fun clearReactData() {
        getView()?.state?.busy = false
        getView()?.onBack()
    }

    private inner class ChangePasswordResultCallback : e_2<Result<*>> {
        override fun accept(voidResultEntity: Result<*>) {
            // On success the session is cleared before passwordChanged is set and the view is
            // notified.
            if (voidResultEntity.isSuccess) {
                sessionUseCase.clearSession()
                getView()?.state?.passwordChanged = true
                getView()?.onBack()
            } else {
                getView()?.state?.errorMessage =
                    errorTranslator.translate(voidResultEntity.error)
                getView()?.onBack()
            }
        }
    }
}
