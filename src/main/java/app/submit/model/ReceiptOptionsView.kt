package app.submit.model

import mvp.base.PresenterView

/**
 * The receipt options page as its presenter drives it (ReceiptOptionsPageFragment).
 */
interface ReceiptOptionsView : PresenterView {
    fun showError()
    fun showWarning()

    /** The presenter's names: with receipts the flow goes on by the page's first action, without by its second. */
    fun showYesReceipts() = showError()
    fun showNoReceipts() = showWarning()

    /** BasePresenter's redraw when bound: the page has nothing to redraw. */
    override fun onBack() {}
}
