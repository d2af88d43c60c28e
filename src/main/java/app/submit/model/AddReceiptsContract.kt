package app.submit.model

import mvp.base.BaseView
import mvp.base.PresenterView

/**
 * The add-receipts screen and its presenters (AddReceiptsFragment, BaseReceiptsPresenterImpl,
 * AddReceiptsPresenterImpl): what each side calls on the other.
 */
interface ReceiptsPresenter : BaseView {
    fun showExpenseTypeFlags()
}

interface AddReceiptsPresenter : ReceiptsPresenter {
    /** Take a photo of a receipt (import method 0). */
    fun onNextPressed()
    /** Pick an existing photo of a receipt (import method 1). */
    fun onSubmitPressed()
    fun refreshView()
    fun stopClaimsAiScan()
}

interface ReceiptsView : PresenterView {
    override fun getViewState(): ReceiptsListState?
    fun refreshButtons()
}

interface AddReceiptsView : ReceiptsView {
    fun render()
    fun showValidationErrors()
    fun showEditWarning()
}

/** The add-receipts screen's header flags, kept in the same state as its list. */
interface ReceiptsHeader {
    var addEnabled: Boolean
    var hasReceipts: Boolean
}

/** The screen's state seen as the part the presenter fills (the list or the header). */
inline fun <reified T> AddReceiptsView.getViewState(): T? = viewState as? T

/**
 * The list elements the presenters put in ReceiptsListState: the import options (0 camera,
 * 1 existing photo), plan names and wellness items.
 */
typealias ReceiptItemState = Any?
typealias ClaimCategoryInfo = Any?
