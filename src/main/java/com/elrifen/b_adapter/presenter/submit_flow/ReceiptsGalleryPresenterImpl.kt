package com.elrifen.b_adapter.presenter.submit_flow

import app.model.ExpenseReport
import app.model.SubmitState
import app.model.Tracker
import app.submit.model.ReceiptsGalleryPresenter
import app.submit.model.ReceiptsGalleryView
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView
import settings.Preferences

class ReceiptsGalleryPresenterImpl : BasePresenter(), ReceiptsGalleryPresenter {

    @Inject
    lateinit var claimsAiUseCase : Preferences

    @Inject
    lateinit var addClaimReceiptsUseCase : SubmitState

    @Inject
    lateinit var submitCurrentClaimUseCase : ExpenseReport

    @Inject
    lateinit var summaryUseCase: Tracker

    override fun refreshGalleryPermission() {
        try {
            // The gallery is enabled only for a draft claim. Any other state disables it.
            if (submitCurrentClaimUseCase.isDraft()) {
                (getRequest() as ReceiptsGalleryView?)?.enableGallery()
            } else {
                (getRequest() as ReceiptsGalleryView?)?.disableGallery()
            }
        } catch (e: Exception) { }
    }

    override fun showGallery() {
        try {
            (getRequest() as ReceiptsGalleryView?)?.refreshGallery()
        } catch (e: Exception) { }
    }

    override fun bindRequest(view: PresenterView) {
        try {
            bindView(view as ReceiptsGalleryView)
        } catch (ignored: Exception) { }
    }

    override fun saveReceiptsAndClose() {
        // finish() runs before the comment and item checks, so a draft is finished even when no
        // receipts remain.
        if (submitCurrentClaimUseCase.isDraft()) {
            submitCurrentClaimUseCase.finish()
        }

        // A missing view, state or label stores an empty comment.
        addClaimReceiptsUseCase.setComment((getRequest() as ReceiptsGalleryView?)?.getState()?.label ?: "")

        // With no receipts, the claim options are reset and the screen closes. Otherwise the
        // screen stays open, showing the current items.
        if (addClaimReceiptsUseCase.items.isEmpty()) {
            submitCurrentClaimUseCase.workspace?.options?.reset()
            (getRequest() as ReceiptsGalleryView?)?.close()
        } else {
            (getRequest() as ReceiptsGalleryView?)?.getState()?.items = addClaimReceiptsUseCase.items

            (getRequest() as ReceiptsGalleryView?)?.refreshGallery()
        }
    }

    override fun showResult(result : Any?) {
        try {
            bindView(result as ReceiptsGalleryView)
        } catch (e: Exception) { }
    }

    fun bindView(view: ReceiptsGalleryView) {
        super.bindRequest(view)

        val state = view.getState()
        val summary = summaryUseCase.summary

        // A null state leaves the view untouched, but the view is still bound above.
        state?.let {
            it.items = addClaimReceiptsUseCase.items
            it.selected = summary.selected
        }
    }

    /**
     * Shadows kotlin.Exception in this class, so the catch blocks here catch only this type.
     */
    internal class Exception : RuntimeException()
}
