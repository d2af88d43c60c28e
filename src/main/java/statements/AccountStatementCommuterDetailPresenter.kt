package statements

import mvp.base.BaseView
import mvp.base.PresenterView

/**
 * Events of the account statement's commuter detail: the screen attaches and detaches itself; the
 * presenter fills its form (bindRequest).
 */
interface AccountStatementCommuterDetailPresenter : BaseView {
    fun bindRequest(view: PresenterView?)

    fun attachView(view: AccountStatementCommuterDetailView) = bindRequest(view)

    fun detachView() = onClose()
}
