/*
 * Drives a dependent-selection screen by reading the current patient from the injected
 * TravelDetails status and asking ClaimStore2 for that patient's dependents. It marks the
 * dependent matching status.primaryItem as eligible and pushes the translated list into the view
 * state. Each handler writes flags into the view state of request, cast to EntityTableSelector,
 * and mostly ends by calling onBack. populateView has to run first, since it binds request through
 * super before anything reads it. onLoad and onEmpty refresh the list only after the store's load
 * or save completes.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import app.claim.model.DependentTranslator
import app.data.store.ClaimStore2
import app.model.TravelDetails
import app.obtaro.ClaimActionPresenter
import app.obtaro.ClaimChooserMapper
import app.obtaro.HasPatientState as EntityTableSelector
import app.obtaro.FinishActions
import app.obtaro.Notice
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.DpImageInfo
import javax.inject.Inject
import mvp.base.PresenterView

class ObtaRoSelectDependentPresenterImpl : ClaimActionPresenter(), FinishActions {
    @Inject lateinit var enterSelectDependentUseCase: ClaimStore2
    @Inject lateinit var submitObtaRoUseCase: TravelDetails

    private fun syncSelectedDependents() {
        val patient = submitObtaRoUseCase.status.details
        // ArrayList makes a shallow copy, so the eligible flags set below land on the dependent
        // objects the store returned.
        val dependents = ArrayList(enterSelectDependentUseCase.getDependentsFor(patient))
        val status = submitObtaRoUseCase.status
        for (dependent in dependents) {
            val selected = status.primaryItem
            // A dependent is flagged only when its dependentId equals the primary item's, and a
            // null primaryItem clears every flag to false.
            dependent.eligible = (selected != null && selected.dependentId == dependent.dependentId)
        }
        (request as EntityTableSelector).getViewState()!!.items = DependentTranslator.toDependents(dependents)
        (request as EntityTableSelector).getViewState()!!.refreshing = true
    }

    override fun showResult() {
        // A valid claim only unlocks editing; otherwise the status is revalidated and the view
        // state is marked dirty.
        if (enterSelectDependentUseCase.isValidClaim(submitObtaRoUseCase.status.details)) {
            (request as EntityTableSelector).getViewState()!!.editable = true
        } else {
            submitObtaRoUseCase.validate()
            (request as EntityTableSelector).getViewState()!!.dirty = true
        }
        (request as EntityTableSelector).onBack()
    }

    override fun onLoad() {
        val date = (request as EntityTableSelector).getViewState()!!.lastUpdated
        // The resync and onBack run inside doOnComplete, so they happen only after loadImage
        // completes and are skipped if it never does.
        enterSelectDependentUseCase.loadImage(date).doOnComplete {
            syncSelectedDependents()
            (request as EntityTableSelector).onBack()
        }.subscribe()
    }

    override fun goBack() {
        submitObtaRoUseCase.reset()
    }

    override fun bindRequest(value: PresenterView?) {
        populateView(value as EntityTableSelector)
    }

    override fun onEmpty() {
        val state = (request as EntityTableSelector).getViewState()
        // This handler tolerates a null view state by skipping the save, and onBack is then not
        // called.
        if (state != null) {
            val date = state.lastUpdated
            val profile = state.profile
            // With no profile the save still runs, using a null title and plan and isEnabled as
            // false.
            enterSelectDependentUseCase.saveImage(date, DpImageInfo(profile?.title, profile?.isEnabled == true, profile?.plan)).doOnComplete {
                syncSelectedDependents()
                (request as EntityTableSelector).onBack()
            }.subscribe()
        }
    }

    override fun showResult(o: Any?) {
        populateView(o as EntityTableSelector)
    }

    override fun retryFinish() {
        // With no taskState the method returns before changing any state or calling onBack.
        val target = (request as EntityTableSelector).getViewState()!!.taskState ?: return
        // When matches accepts the relationship code for the patient, the target is copied into
        // tripType. Otherwise the store's message becomes a Notice built from its first line, or
        // an empty string.
        if (enterSelectDependentUseCase.matches(target.relationshipCode, submitObtaRoUseCase.status.details)) {
            submitObtaRoUseCase.tripType = Dependent2(target.id, target.firstName, target.lastName, target.middleName,
                    target.relationshipCode, target.relationshipDisplayText, target.isActive, target.isVerified)
            // International trips set busy4, and all other trips set visible.
            if (submitObtaRoUseCase.isInternational) {
                (request as EntityTableSelector).getViewState()!!.busy4 = true
            } else {
                (request as EntityTableSelector).getViewState()!!.visible = true
            }
        } else {
            val message = enterSelectDependentUseCase.message
            (request as EntityTableSelector).getViewState()!!.selection = Notice(message.title, message.messages?.firstOrNull() ?: "")
            (request as EntityTableSelector).getViewState()!!.complete = true
        }
        (request as EntityTableSelector).onBack()
    }

    fun populateView(view: EntityTableSelector) {
        // Bind through super first, because syncSelectedDependents reads request. Calling the
        // overridden bindRequest here would re-enter populateView.
        super.bindRequest(view)
        val patient = submitObtaRoUseCase.status.details
        view.getViewState()!!.active = true
        view.getViewState()!!.patient = ClaimChooserMapper.toClaim(patient)
        view.getViewState()!!.saved = enterSelectDependentUseCase.isReady(patient)
        syncSelectedDependents()
        view.onBack()
    }

    open class IOException : RuntimeException()
}
