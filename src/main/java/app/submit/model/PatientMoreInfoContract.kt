package app.submit.model

import mvp.base.BaseView
import mvp.base.PresenterView

/**
 * The patient's more-information step (PatientMoreInfoPresenterImpl): the patient's certification,
 * SSN and birth date for an item that needs them.
 */
interface PatientMoreInfoPresenter : BaseView {
    fun refreshScreen()
    fun onDependentSelected()
    fun onPrimarySelected()
    fun clearSelectedDependent()
    fun onDependentInfoChanged()
    fun handleSsnStatus()
    fun onDependentsDone()
    fun onReviewRequested()
    fun onBirthDateChanged()
    fun onConfirmSelection()
}

interface PatientMoreInfoView : PresenterView {
    fun getState(): PatientMoreInfoState?
    fun enableSubmit()
    fun disableSubmit()
    fun clearValidationErrors()
    fun showState()
    fun refreshValidation()
    fun closeDependentPicker()
    fun clearDependentSelection()
    fun refreshFields()
    fun onSsnVerified()
    fun showSsnNotMatching()
    fun showSsnInvalid()
    fun showSsnIncorrectSize()
    fun showDependentsDone()
    fun showReviewScreen()
    fun refreshBirthDate()
    fun showSelectionRequired()
}
