/*
 * Runs the dependent-selection step: it copies the stored selection and claim flags into the view
 * state, marks which stored dependent matches the selection, and hands the translated list to the
 * view. bindRequest and showResult both go through bindView, whose super.bindRequest call must
 * come first because every later method reaches the view by casting request. onSubmit turns the
 * view's chosen dependent into a Dependent2 and saves it. onEmpty and onLoad save or load an image
 * keyed by viewState.lastUpdated and rebuild the list once that completes.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.claim.model.DependentTranslator
import app.data.store.ClaimStore2
import usecase.SubmitCurrentClaimUseCase as ExpenseReport
import app.obtaro.ClaimActionPresenter
import app.submit.model.SelectDependentPresenter
import contract.SelectDependentView
import com.elrifen.d_entity.bean.DpImageInfo
import mvp.base.PresenterView
import io.reactivex.functions.Action
import java.util.ArrayList
import javax.inject.Inject

class SelectDependentPresenterImpl : ClaimActionPresenter(), SelectDependentPresenter {

    @Inject
    lateinit var enterSelectDependentUseCase: ClaimStore2

    @Inject
    lateinit var submitHcUseCase: ExpenseReport

    override fun bindRequest(view: PresenterView?) {
        bindView(view as SelectDependentView)
    }

    fun bindView(view: SelectDependentView) {
        super.bindRequest(view)
        // With no stored dependent, selectedId falls back to 0.
        view.viewState?.selectedId = enterSelectDependentUseCase.dependent?.dependentId ?: 0
        view.viewState?.travelRequired = submitHcUseCase.isHealthCareClaim()
        view.viewState?.hasPending = enterSelectDependentUseCase.hasPending()
        view.viewState?.draft = enterSelectDependentUseCase.isDirty
        updateDependentSelection()
    }

    private fun updateDependentSelection() {
        val dependents = enterSelectDependentUseCase.dependents
        // Flag the dependent that matches the current selection
        for (dependent in dependents) {
            // Every dependent's flag is rewritten on each call, so a dependent flagged by an
            // earlier selection is cleared; with no stored dependent the left side is null.
            dependent.eligible = enterSelectDependentUseCase.dependent?.dependentId == dependent.dependentId
        }
        (request as SelectDependentView?)?.viewState?.dependents = DependentTranslator.toDependents(dependents as ArrayList<com.elrifen.d_entity.bean.Dependent2>)
        (request as SelectDependentView?)?.showDependents()
    }

    override fun showResult(view: Any?) {
        bindView(view as SelectDependentView)
    }

    override fun onSubmit() {
        // The view, its state and its chosen dependent must all be set here, or the non-null
        // assertions throw before anything is saved.
        val dependent = (request!! as SelectDependentView).viewState!!.dependent
        // The constructor arguments are positional, so this order must match Dependent2's
        // parameter order field for field.
        enterSelectDependentUseCase.saveDependent(
            com.elrifen.d_entity.bean.Dependent2(
                dependent!!.id,
                dependent.firstName,
                dependent.lastName,
                dependent.middleName,
                dependent.relationshipCode,
                dependent.relationshipDisplayText,
                dependent.isActive,
                dependent.isVerified
            )
        )
        (request as SelectDependentView?)?.onSubmitted()
    }

    override fun onCancel() {
        enterSelectDependentUseCase.clear()
        (request as SelectDependentView?)?.onCleared()
    }

    override fun onEmpty() {
        // A missing profile still yields a DpImageInfo: title and plan become null and the enabled
        // flag becomes false.
        enterSelectDependentUseCase.saveImage(
            (request!! as SelectDependentView).viewState!!.lastUpdated,
            DpImageInfo(
                (request!! as SelectDependentView).viewState!!.profile?.title,
                (request!! as SelectDependentView).viewState!!.profile?.isEnabled == true,
                (request!! as SelectDependentView).viewState!!.profile?.plan
            )
        ).doOnComplete(Action { this.updateDependentSelection() })
            .subscribe()
    }

    override fun onLoad() {
        // The dependent list is rebuilt only after the load completes, not when the call returns.
        enterSelectDependentUseCase.loadImage((request!! as SelectDependentView).viewState!!.lastUpdated)
            .doOnComplete(Action { this.updateDependentSelection() })
            .subscribe()
    }
}
