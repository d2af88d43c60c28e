/*
 * Presenter for the receipt gallery. Binding copies SubmitState's receipt items and the Tracker
 * summary's signature into the view state. saveReceiptsAndClose stores the view's label as the
 * receipt comment. It then closes the screen when no receipts remain, or else shows the remaining
 * ones.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import usecase.SubmitCurrentClaimUseCase as ExpenseReport
import app.model.SubmitState
import app.model.Tracker
import app.submit.model.ReceiptsGalleryPresenter
import app.submit.model.ReceiptsGalleryView
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView
import claimsai.ClaimsAiUseCase as Preferences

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
            // An expedited (Claims AI) claim offers a retake; any other claim offers the delete.
            if (submitCurrentClaimUseCase.isExpeditedFlow()) {
                (request as ReceiptsGalleryView?)?.showRetakeDialog()
            } else {
                (request as ReceiptsGalleryView?)?.showDeleteDialog()
            }
        } catch (e: Exception) { }
    }

    override fun showGallery() {
        try {
            (request as ReceiptsGalleryView?)?.refreshView()
        } catch (e: Exception) { }
    }

    /**
     * A view of another type fails the cast; because of the nested Exception below, that failure
     * is not caught here.
     */
    override fun bindRequest(view: PresenterView?) {
        try {
            bindView(view as ReceiptsGalleryView)
        } catch (ignored: Exception) { }
    }

    override fun saveReceiptsAndClose() {
        // The expedited flow is left before the comment and item checks, even when no
        // receipts remain.
        if (submitCurrentClaimUseCase.isExpeditedFlow()) {
            submitCurrentClaimUseCase.leaveExpeditedFlow()
        }

        // A missing view or label writes an empty comment, replacing any stored one.
        addClaimReceiptsUseCase.setComment((request as ReceiptsGalleryView?)?.getViewState()?.label ?: "")

        // With no receipts left, the current claim's options are reset, if a claim exists, and the
        // screen closes; otherwise the view state gets the current list.
        if (addClaimReceiptsUseCase.items.isEmpty()) {
            submitCurrentClaimUseCase.getCurrentClaim()?.options?.reset()
            (request as ReceiptsGalleryView?)?.onBackPressed()
        } else {
            (request as ReceiptsGalleryView?)?.getViewState()?.items = addClaimReceiptsUseCase.items as List<String>

            (request as ReceiptsGalleryView?)?.refreshView()
        }
    }

    override fun showResult(result : Any?) {
        try {
            bindView(result as ReceiptsGalleryView)
        } catch (e: Exception) { }
    }

    /**
     * The view is bound before its state is read, so later handlers reach it through request even
     * when the state is null.
     */
    fun bindView(view: ReceiptsGalleryView) {
        super.bindRequest(view)

        val state = view.getViewState()
        val summary = summaryUseCase.summary

        state?.let {
            // The cast to List<String> only checks that items is a List; element types are not
            // checked here.
            it.items = addClaimReceiptsUseCase.items as List<String>
            it.selected = summary.signature
        }
    }

    /**
     * Shadows kotlin.Exception in this class, so the catch clauses above match only this type.
     * saveReceiptsAndClose has no try block at all.
     */
    internal class Exception : RuntimeException()
}
