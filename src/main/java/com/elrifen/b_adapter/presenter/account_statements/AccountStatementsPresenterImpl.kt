/*
 * Drives the account statements screen. bindRequest and showResult cast their argument to
 * AccountStatementsView and hand it to populateView. populateView registers the view with the base
 * presenter, fills its state with a fixed set of benefit headers and items, then asks the view to
 * bind statements and show status. toggleFilter reads the view from the inherited request
 * property, and its safe calls make it do nothing while that is null.
 */
package com.elrifen.b_adapter.presenter.account_statements

import app.collect.BaseSet
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView
import statements.AccountStatementsPresenter
import statements.AccountStatementsView
import statements.BenefitCategory
import statements.StatementBenefitItem
import statements.StatementFilter

class AccountStatementsPresenterImpl @Inject constructor() : BasePresenter(), AccountStatementsPresenter {

    open class IOException : RuntimeException()

    override fun toggleFilter() {
        val req: StatementFilter? = (request as AccountStatementsView?)?.state?.filter
        (request as AccountStatementsView?)?.state?.filter = if (req == StatementFilter.CURRENT)
            StatementFilter.ALL
        else StatementFilter.CURRENT
        (request as AccountStatementsView?)?.showStatus()
    }

    override fun onDetach() {
    }

    override fun bindRequest(view: PresenterView?) {
        try {
            populateView(view as AccountStatementsView)
        } catch (e: IOException) {
        }
    }

    override fun showResult(result: Any?) {
        try {
            populateView(result as AccountStatementsView)
        } catch (e: IOException) {
        }
    }

    fun populateView(view: AccountStatementsView) {
        super.bindRequest(view)
        view.state?.items = BaseSet.of(
            StatementBenefitItem("BenefitCategory", type = BenefitCategory.BENEFIT_CATEGORY),
            StatementBenefitItem("Benefit One"),
            StatementBenefitItem("BenefitCategory TWO", type = BenefitCategory.BENEFIT_CATEGORY),
            StatementBenefitItem("Benefit two", "CURRENT"),
            StatementBenefitItem("Benefit three", "PAST")
        )
        view.bindStatements()
        view.showStatus()
    }
}
