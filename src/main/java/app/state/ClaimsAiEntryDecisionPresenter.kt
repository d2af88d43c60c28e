package app.state

import mvp.base.BaseView

/**
 * The Claims AI entry decision screen's presenter (ClaimsAiEntryDecisionPresenterImpl): the screen's
 * two cards (enter the claim oneself, or let Claims AI read the receipt) and the answer to the
 * notifications question.
 */
interface ClaimsAiEntryDecisionPresenter : BaseView {
    fun onDismiss()
    fun onSubmitClicked()
    fun onRetry()
    fun onAllowed()
}
