package com.elrifen.b_adapter.presenter.pick_and_process

import app.obtaro.FormEvents
import app.obtaro.HasRulesState
import javax.inject.Inject
import mvp.base.BasePresenter
import U9.ObtaRoUnverifiedTransactionsUseCase as PickAndProcessUnverifiedTransactionsUseCase
import app.model.TravelDetails

class ObtaRoSelectUnverifiedPresenterImpl : FormEvents, BasePresenter<HasRulesState>() {

  @Inject lateinit var obtaRoUnverifiedTransactionsUseCase: PickAndProcessUnverifiedTransactionsUseCase
  @Inject lateinit var submitObtaRoUseCase: TravelDetails


  override fun bindView(view: HasRulesState) {
    super.bindView(view)
    // Throws if the view has no rules state. Line 140 likewise throws if unverifiedTransactions()
    // returns null.
    val formDetails = view.rulesState!!


    formDetails.checked = true
    val transactions = obtaRoUnverifiedTransactionsUseCase.unverifiedTransactions()!!
    transactions.forEach { transaction ->
      transaction.selected = submitObtaRoUseCase.charges.contains(transaction)
      if (transaction.selected) formDetails.visible = false
    }
    formDetails.items = ObtaRoUnverifiedCardTransactionsUITranslator.translate(transactions)

    view.requestRender()
  }

  override fun showSuccess() {
    view?.let {
      it.rulesState?.let {
        it.selected = true
        // Visible only while no item is selected.
        it.visible = it.items.firstOrNull { it.selected == true } == null

        view?.requestRender()
      }
    }
  }

  override fun showFailure() {
    view?.let { outerView ->
      outerView.rulesState?.let { viewState ->
        viewState.items.filter { it.selected }.map {
          // Ids that findById cannot resolve are dropped, so fewer transactions may be stored than
          // are checked.
          obtaRoUnverifiedTransactionsUseCase.findById(it.id)
        }.filterNotNull().let { selectedTransactions ->
          submitObtaRoUseCase.setSelectedTransactions(selectedTransactions)
          viewState.expanded = submitObtaRoUseCase.isComplete
          viewState.enabled = true
          view?.requestRender()

        }

      }
    }
  }
}
