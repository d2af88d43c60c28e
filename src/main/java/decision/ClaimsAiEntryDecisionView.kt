package decision

import app.state.EntryDecisionState
import mvp.base.PresenterView

/**
 * The Claims AI entry decision screen (ClaimsAiEntryDecisionFragment) as its presenter drives it:
 * its state, a redraw of the loading indicator, the way on with Claims AI (showMessage) or without
 * (showErrorDialog), and the question whether to turn on notifications (showConfirmDialog).
 */
interface ClaimsAiEntryDecisionView : PresenterView {
    override fun getViewState(): EntryDecisionState?
    fun onStateChanged()
    fun showMessage()
    fun showErrorDialog()
    fun showConfirmDialog()
    fun isLoginRequired(): Boolean

    /** BasePresenter's redraw once the screen is bound. */
    override fun onBack() = onStateChanged()
}
