package app.intercom

import mvp.base.PresenterView

/**
 * What IntercomChatPresenterImpl drives: the chat's state (ready while the settings load, the
 * user's attributes, an error), its redraw, the chat's start and the error's dialog.
 */
interface IntercomChatView : PresenterView {

    val state: IntercomViewState?

    fun render()

    fun startChat()

    fun showError()
}
