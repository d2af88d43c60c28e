/*
 * Extends ReceiptsView with progress, submission-result and navigation callbacks for the receipts
 * preview.
 */
package submit

import app.submit.model.ReceiptsPreviewState
import app.submit.model.ReceiptsView

/** The fragment flow's receipts preview, as EnterReceiptsPreviewPresenterImpl drives it. */
interface EnterReceiptsPreviewView : ReceiptsView {
    /**
     * Narrowed to ReceiptsPreviewState; may be null when no state is held.
     */
    override fun getViewState(): ReceiptsPreviewState?
    fun showProgress()
    fun hideProgress()
    fun hideProgressAndRetry()
    fun updateViews()
    fun refreshTotals()
    fun showEmptyReceiptsWarning()
    fun showSubmitSuccess()
    fun showSubmitError()
    fun showReviewPage()
    fun showNotice()
    fun openClaimsAi()
    fun closeScreen()
}
