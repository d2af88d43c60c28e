package contract

import app.submit.model.SelectDependentState
import mvp.base.PresenterView

/** The select-patient step's screen, as SelectDependentPresenterImpl drives it. */
interface SelectDependentView : PresenterView {
    override fun getViewState(): SelectDependentState?
    fun showDependents()
    fun onSubmitted()
    fun onCleared()
}
