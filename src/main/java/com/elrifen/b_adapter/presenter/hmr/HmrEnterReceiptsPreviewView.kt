package com.elrifen.b_adapter.presenter.hmr

/**
 * The hold-my-receipt preview screen as its presenter drives it: the held receipts, the
 * description's error (as HmrEnterDescriptionPresenterImpl shows and hides it) and the outcome.
 */
interface HmrEnterReceiptsPreviewView {
    fun showReceipts(receipts: List<String>)
    fun showDescriptionError()
    fun hideDescriptionError()
    fun setLoading(loading: Boolean)
    fun showHeld(title: String?, message: String?)
    fun showHoldFailed()
}
