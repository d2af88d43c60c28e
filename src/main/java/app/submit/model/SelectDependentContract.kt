package app.submit.model

import app.claim.model.Dependent2
import app.claim.model.PlanSelection
import mvp.base.BaseState
import mvp.base.ListView2

/**
 * The select-patient step's presenter (SelectDependentPresenterImpl): choose one of the profile's
 * dependents (onSubmit), leave (onCancel), save or load a dependent's picture (onEmpty, onLoad).
 */
interface SelectDependentPresenter : ListView2 {
    fun onSubmit()
    fun onCancel()
}

/** What the select-patient step shows and what the user chose. */
class SelectDependentState : BaseState() {
    var selectedId: Long = 0
    var travelRequired = false
    var hasPending = false
    var draft = false
    var dependents: List<Dependent2> = emptyList()
    var dependent: Dependent2? = null
    /** The dependent whose picture is saved or loaded. */
    var lastUpdated: Long = 0
    var profile: PlanSelection? = null
}

/**
 * The add-patient step's presenter (AddPatientPresenterImpl): the form is kept as the use case's
 * draft on each handler; onValidate and onNext check it, onRemove drops it, onSave and onCancel leave.
 */
interface AddPatientPresenter : ListView2 {
    fun onValidate()
    fun onNext()
    fun onCancel()
    fun onRemove()
    fun onSave()
    fun onTotal() {}
}
