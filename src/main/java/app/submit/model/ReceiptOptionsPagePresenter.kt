package app.submit.model

import mvp.base.BaseView

/**
 * What the receipt options page calls on its presenter (ReceiptOptionsPagePresenterImpl).
 */
interface ReceiptOptionsPagePresenter : BaseView {
    fun attachView(view: ReceiptOptionsView) = showResult(view)
    fun detachView() = onClose()

    fun onReceiptsYes()
    fun onReceiptsNo()

    /** The page's primary button: the user has receipts; its secondary: no receipts. */
    fun onContinue() = onReceiptsYes()
    fun onCancel() = onReceiptsNo()
}
