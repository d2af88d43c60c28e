package app.submit.model

import mvp.base.BaseView
import mvp.base.PresenterView

/**
 * The receipts gallery (ReceiptsGalleryFragment) and its presenter (ReceiptsGalleryPresenterImpl):
 * what each side calls on the other.
 */
interface ReceiptsGalleryPresenter : BaseView {
    /** The header's right button: the presenter asks for the retake or the delete dialog. */
    fun refreshGalleryPermission()
    /** A page was selected: redraw the title and the previous/next buttons. */
    fun showGallery()
    /** The photo on the current page (the state's label) was removed. */
    fun saveReceiptsAndClose()
}

interface ReceiptsGalleryView : PresenterView {
    override fun getViewState(): ReceiptsGalleryState?
    fun refreshView()
    fun showDeleteDialog()
    fun showRetakeDialog()
    fun onBackPressed()
}

/** A gallery item: the path of one of the claim's receipt files. */
typealias ReceiptsGalleryItemState = String
