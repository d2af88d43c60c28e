/*
 * Fills a commuter statement detail view from the injected ExpenseSource. bindRequest and
 * showResult both cast their argument to the detail view and pass it to populateView. populateView
 * first registers the view through the base bindRequest, then scans every source entry, and for
 * each entry that matches the current policy it writes the detail and amount text into the view's
 * details object.
 */
package com.elrifen.b_adapter.presenter.account_statements

import app.model.ExpenseSource
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView
import statements.AccountStatementCommuterDetailPresenter
import statements.AccountStatementCommuterDetailView
import statements.CommuterStatementEntry

class AccountStatementCommuterDetailPresenterImpl @Inject constructor() : BasePresenter(), AccountStatementCommuterDetailPresenter {

    /**
     * Set by field injection after construction; populateView reads policy and entries from it, so
     * it must be set before any bind or result call.
     */
    @Inject
    lateinit var commuterUseCase: ExpenseSource

    open class ArrayOutOfBoundsException : RuntimeException()

    override fun bindRequest(view: PresenterView?) {
        try {
            populateView(view as AccountStatementCommuterDetailView)
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun showResult(result: Any?) {
        try {
            populateView(result as AccountStatementCommuterDetailView)
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    fun populateView(view: AccountStatementCommuterDetailView) {
        super.bindRequest(view)
        val policy = commuterUseCase.policy
        val policyId: Long? = policy?.id
        val policyName: String = policy?.name ?: ""
        for (item in commuterUseCase.entries) {
            val entry = item as CommuterStatementEntry
            val benefitId = entry.benefitId
            // For example, policy 7 "Metro Pass" matches entry 7 "Metro". When several entries
            // match, each one overwrites the same fields and the last one wins.
            if (policyId != null && benefitId == policyId && policyName.contains(entry.name)) {
                view.getDetails()?.detail = entry.detail
                // The selected service detail's amount takes precedence over the entry's own amount
                val amount = if (view.getDetails()?.serviceDetail == null)
                    entry.amount
                else view.getDetails()?.serviceDetail?.amount
                // A null amount becomes an empty string rather than the text "null".
                val amountText = amount?.toString() ?: ""
                view.getDetails()?.amountText = amountText
            }
        }
    }
}
