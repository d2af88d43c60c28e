package statements

import mvp.base.PresenterView

/**
 * The account statement's commuter detail screen; its form (getDetails) is also its view state.
 */
interface AccountStatementCommuterDetailView : PresenterView {
    fun getDetails(): CommuterDetailFormView?

    /** Called once the presenter has filled the form; the screen reads the form as it sets up its views. */
    override fun onBack() {
    }
}
