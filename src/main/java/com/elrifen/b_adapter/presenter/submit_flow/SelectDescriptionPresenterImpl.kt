/*
 * Runs the expense-type step, filling two lists in the view state: expenseTypes, which the user
 * picks from, and items, which is built from the store's rows. bindView reads both lists on a
 * background thread, then, on the main thread, translates them, marks the selection and shows the
 * options. For a draft claim, only expense details listed as supported in the account's AI claims
 * status are kept and items stays empty. onContinue marks the picked id and, for an expired claim,
 * shows an alert or moves on depending on the entry's eligibility; otherwise it refreshes.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.claim.model.ExpenseTypeTranslator
import usecase.SubmitCurrentClaimUseCase as ExpenseReport
import app.model.SubmitContext
import mvp.base.BasePresenter
import app.submit.model.AlertContent
import app.submit.model.DescriptionPresenter
import app.submit.model.DescriptionView
import app.submit.model.state
import com.elrifen.d_entity.bean.EligibleExpense
import com.elrifen.d_entity.bean.SupportedExpenseTypeEntity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import mvp.base.PresenterView
import claimsai.ClaimsAiUseCase as Preferences
import java.util.ArrayList
import java.util.Locale
import receipt.ReceiptOptions

class SelectDescriptionPresenterImpl : BasePresenter(), DescriptionPresenter {

    @Inject
    lateinit var claimsAiUseCase: Preferences

    @Inject
    lateinit var expenseTypesUseCase: SubmitContext

    @Inject
    lateinit var submitCurrentClaimUseCase: ExpenseReport

    override fun bindRequest(view: PresenterView?) {
        bindView(view as DescriptionView)
    }

    override fun onContinue() {
        // Without a view or state the call does nothing.
        val state = (request as DescriptionView?)?.state ?: return
        // The picker must already hold a choice, or the assertion throws.
        val selectedId = state.picker!!.id
        markSelectedExpenseType(selectedId)
        (request as DescriptionView?)?.showOptions()
        if (submitCurrentClaimUseCase.isExpired) {
            val entry = submitCurrentClaimUseCase.findEntry(state.picker!!.id)
            state.alert = AlertContent(entry.getTitle(), entry.getMessage())
            // The alert is stored in state either way, but only an eligible entry shows the
            // dialog; an ineligible one skips straight to the next screen.
            if (entry.getEligible()) {
                (request!! as DescriptionView).showAlertDialog()
            } else {
                (request!! as DescriptionView).navigateNext()
            }
        } else {
            (request!! as DescriptionView).refresh()
        }
    }

    override fun onReset() {
        (request as DescriptionView?)?.state?.picker = null
        (request as DescriptionView?)?.refresh()
    }

    override fun onRefresh() {
        (request as DescriptionView?)?.refresh()
    }

    fun bindView(view: DescriptionView) {
        super.bindRequest(view)
        // Reading the lists may fetch the expense types (a blocking request), so it runs on its own
        // thread (the io scheduler's one thread carries the request itself); the view is filled on
        // the main thread when the answer arrives.
        addDisposable(Single.fromCallable {
        val rawItems: List<EligibleExpense>
        var supportedTypes: List<EligibleExpense> = ArrayList()
        if (submitCurrentClaimUseCase.isDraft) {
            val status = claimsAiUseCase.getAccount().aiClaimsStatusResponseEntity
            // If the status or its list is null, the comparison is never true, so the filter keeps
            // no items.
            val supportedExpenseTypes: List<SupportedExpenseTypeEntity>? = status?.supportedExpenseTypes
            // Keep only the expense types listed as supported
            rawItems = expenseTypesUseCase.details.filter { expense ->
                supportedExpenseTypes?.contains(SupportedExpenseTypeEntity(expense.expenseId, expense.name.orEmpty())) == true
            }
        } else {
            rawItems = expenseTypesUseCase.details
            supportedTypes = expenseTypesUseCase.rows
        }
        // Both lists travel to the main-thread subscriber as one pair.
        rawItems to supportedTypes
        }.subscribeOn(Schedulers.newThread()).observeOn(ReceiptOptions.mainThread()).subscribe { (rawItems, supportedTypes) ->
        view.state?.options?.expenseTypes = ExpenseTypeTranslator.toExpenseTypes(rawItems)
        // Only the non-draft branch can fill supportedTypes, so a draft never sets reportId here.
        if (supportedTypes.isNotEmpty()) {
            // Using Locale.US keeps the uppercasing the same on every device locale, so "dental"
            // always becomes "DENTAL".
            view.state?.options?.reportId = supportedTypes[0].description?.uppercase(Locale.US)
        }
        view.state?.options?.items = ExpenseTypeTranslator.toExpenseTypes(supportedTypes)
        // The new lists are marked against totalCents, so only an element whose id equals that
        // value comes out selected.
        markSelectedExpenseType(submitCurrentClaimUseCase.totalCents)
        view.showOptions()
        })
    }

    override fun showResult(view: Any?) {
        bindView(view as DescriptionView)
    }

    /**
     * Both lists are checked: an entry is selected only when its id equals the argument, every
     * other entry is cleared, and a missing list is skipped.
     */
    private fun markSelectedExpenseType(benefitExpenseTypeId: Long) {
        (request as DescriptionView?)?.state?.options?.items?.forEach { expenseType ->
            expenseType.selected = expenseType.id == benefitExpenseTypeId
        }
        (request as DescriptionView?)?.state?.options?.expenseTypes?.forEach { expenseType ->
            expenseType.selected = expenseType.id == benefitExpenseTypeId
        }
    }
}
