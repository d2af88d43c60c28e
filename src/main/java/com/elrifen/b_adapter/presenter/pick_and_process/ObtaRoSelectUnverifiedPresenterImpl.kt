/*
 * Shows unverified card transactions for selection and hands the chosen ones on as routes.
 * bindView marks each transaction selected when the charges of the injected TravelDetails already
 * contain it, then maps all of them to UI items. showFailure maps the selected UI items back to
 * transactions by id and stores them with setRoutes.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import app.obtaro.FormEvents
import app.obtaro.HasRulesStateView as HasRulesState
import app.obtaro.UnverifiedCardTransactionInfo
import javax.inject.Inject
import mvp.base.BasePresenter
import U9.ObtaRoUnverifiedTransactionsUseCase as PickAndProcessUnverifiedTransactionsUseCase
import app.model.TravelDetails

class ObtaRoSelectUnverifiedPresenterImpl : FormEvents, BasePresenter() {
  private val view: HasRulesState? get() = request as HasRulesState?

  override fun showResult(result: Any?) = bindView(result as HasRulesState)

  @Inject lateinit var obtaRoUnverifiedTransactionsUseCase: PickAndProcessUnverifiedTransactionsUseCase
  @Inject lateinit var submitObtaRoUseCase: TravelDetails


  fun bindView(view: HasRulesState) {
    super.bindRequest(view)
    // bindView requires a non-null rulesState and a non-null transaction list; either null throws.
    val formDetails = view.rulesState!!


    formDetails.checked = true
    val transactions = obtaRoUnverifiedTransactionsUseCase.getUnverifiedTransactions()!!
    transactions.forEach { transaction ->
      transaction.isSelected = submitObtaRoUseCase.charges.contains(transaction)
      // One already-charged transaction is enough to set visible false; otherwise visible is left
      // as it was.
      if (transaction.isSelected) formDetails.visible = false
    }
    formDetails.items = ObtaRoUnverifiedCardTransactionsUITranslator.mapToUiModels(transactions)

    view.onBack()
  }

  override fun showSuccess() {
    view?.let {
      it.rulesState?.let {
        it.selected = true
        // visible becomes true only when no item is selected.
        it.visible = (it.items as List<UnverifiedCardTransactionInfo>).firstOrNull { it.isSelected == true } == null

        view?.onBack()
      }
    }
  }

  override fun showFailure() {
    view?.let { outerView ->
      outerView.rulesState?.let { viewState ->
        (viewState.items as List<UnverifiedCardTransactionInfo>).filter { it.isSelected }.map {
          // Ids the use case cannot resolve are dropped, so routes hold only found transactions.
          obtaRoUnverifiedTransactionsUseCase.findTransactionById(it.id)
        }.filterNotNull().let { selectedTransactions ->
          submitObtaRoUseCase.setRoutes(selectedTransactions)
          // expanded mirrors isComplete as read after setRoutes has stored the selection.
          viewState.expanded = submitObtaRoUseCase.isComplete
          viewState.enabled = true
          view?.onBack()

        }

      }
    }
  }
}
