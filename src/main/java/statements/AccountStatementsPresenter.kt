package statements

import mvp.base.BaseView
import mvp.base.PresenterView

/** The account statements screen's presenter. */
interface AccountStatementsPresenter : BaseView {
    /** Binds the screen and fills its rows. */
    fun bindRequest(result: PresenterView?)

    /** Switches the filter between current plans and all plans. */
    fun toggleFilter()

    fun onDetach()

    /** A statement row was tapped; this presenter opens no screen for it. */
    fun onStatementSelected() {}
}
