package com.elrifen.b_adapter.presenter.hmr

/**
 * What the hold-my-receipt preview screen (HmrEnterReceiptsPreviewFragment) calls on its presenter.
 */
interface HmrEnterReceiptsPreviewPresenter {
    fun attachView(view: HmrEnterReceiptsPreviewView)
    fun detachView()
    fun onHoldClicked(description: String)
}
