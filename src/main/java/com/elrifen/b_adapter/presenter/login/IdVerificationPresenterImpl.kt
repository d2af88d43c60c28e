/*
 * Forwards two button events to the bound IdVerificationView: the use-ID-verification click goes
 * to onUseIdvClicked and the logout click goes to logout. With no view bound, both return Unit and
 * do nothing.
 */
package com.elrifen.b_adapter.presenter.login

import javax.inject.Inject
import app.login.IdVerificationPresenter
import login.IdVerificationView
import mvp.base.BasePresenter

class IdVerificationPresenterImpl @Inject constructor() : BasePresenter(), IdVerificationPresenter {

    override fun onUseIdVerificationClicked() =
        (request as IdVerificationView?)?.onUseIdvClicked() ?: Unit

    override fun onLogoutClicked() =
        (request as IdVerificationView?)?.logout() ?: Unit
}
