package statements

import mvp.base.PresenterView

/** The account statements screen as its presenter sees it. */
interface AccountStatementsView : PresenterView {
    var state: AccountStatementsState?

    /** Shows the rows of the state. */
    fun bindStatements()

    /** Shows the filter of the state in the header. */
    fun showStatus()

    /** Called after the presenter binds the screen; the presenter has shown the rows itself. */
    override fun onBack() {}
}
