/*
 * Starts a chat session on request. It runs the chat use case once and flags the view state while
 * the call is in flight. On a successful result it maps the result data into chat settings
 * attributes and opens the chat; otherwise it shows a translated error.
 */
package com.elrifen.b_adapter.presenter.chat

import errors.ErrorTranslator
import app.intercom.IntercomChatPresenter
import app.intercom.IntercomChatView
import intercom.IntercomSettingsMapper
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import mvp.base.BasePresenter
import usecase.IntercomChatUseCase

@Singleton
class IntercomChatPresenterImpl : BasePresenter(), IntercomChatPresenter {
    @Inject @Named lateinit var errorTranslator: ErrorTranslator
    @Inject lateinit var intercomChatUseCase: IntercomChatUseCase

    /**
     * Reads the bound view on every access, so callbacks that fire later act on whatever view is
     * bound then, or do nothing when none is.
     */
    private val view get() = request as IntercomChatView?

    override fun onChatInitiationRequested() {
        addDisposable(
            intercomChatUseCase.action()
                .doOnSubscribe {
                    view?.state?.ready = true
                    view?.render()
                }
                .doFinally {
                    // doFinally runs after success, error or disposal, so the flag set on
                    // subscribe is always reset and rendered again.
                    val vw = request as IntercomChatView?
                    vw?.state?.ready = false
                    vw?.render()
                }
                .subscribe {
                    if (it.isSuccess) {
                        view?.state?.attributes = IntercomSettingsMapper.map(it.data)
                        view?.startChat()
                    } else {
                        view?.state?.error = errorTranslator.translate(it.error)
                        view?.showError()
                    }
                }
        )
    }
}
