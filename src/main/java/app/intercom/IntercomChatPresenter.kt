package app.intercom

import mvp.base.BaseView

/** The chat's presenter (IntercomChatPresenterImpl): the user asked for the chat. */
interface IntercomChatPresenter : BaseView {

    fun onChatInitiationRequested()
}
