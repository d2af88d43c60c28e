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

    // The screen's calls (PatientMoreInfoFragment), each joined to the handler that does its work.
    fun attach(view: PatientMoreInfoView) = showResult(view)
    fun detach() = onClose()
    /** The checkbox: the patient's information confirmed (the dependent marked verified). */
    fun onConfirmToggled() = onDependentSelected()
    /** The covered-by-another-plan yes/no. */
    fun onRadioChangedClicked() = onConfirmSelection()
    /** The SSN entry's result stored (the first number). */
    fun refreshFieldVisibility() = onPrimarySelected()
    /** The SSN confirmation's result stored (the second number). */
    fun showSsnWarningDialog() = onDependentInfoChanged()
    fun onBirthDateSelected() = onBirthDateChanged()
    /** Continue: the SSN check decides; a valid number goes on. */
    fun onNextClicked() = handleSsnStatus()
    fun onChangeNumberClicked() = onDependentsDone()
    fun onConfirmFieldClicked() = onReviewRequested()
    fun onBackClicked() = clearSelectedDependent()
    fun onDateClicked()
}

interface PatientMoreInfoView : PresenterView {
    override fun getViewState(): PatientMoreInfoState?
    fun isLoginRequired(): Boolean
    fun refreshFieldVisibility()
    fun showErrorDialog()
    fun showProgress()
    fun hideProgress()
    fun onNextClicked()
    fun bindFirstNumber()
    fun bindSecondNumber()
    fun bindBirthDate()
    fun navigateToSsnEdit()
    fun navigateToSsnConfirm()
    fun navigateToDatePicker()
    fun showSsnWarningDialog()
    fun showInvalidWarning()
    fun showAddressWarning()
    fun showMissingWarning()
    fun hideWarning()
    fun clearDependentSelection()

    // The presenter's calls (PatientMoreInfoPresenterImpl), each joined to the screen's member that does it.
    fun getState() = getViewState()
    /** The continue button shows only while the item's more information is complete. */
    fun enableSubmit() = showProgress()
    fun disableSubmit() = hideProgress()
    fun clearValidationErrors() = hideWarning()
    fun refreshValidation() = refreshFieldVisibility()
    /** The fields are drawn by initViews and redrawn by the calls below, so nothing more is drawn here. */
    fun showState() {}
    override fun onBack() {}
    fun closeDependentPicker() = bindFirstNumber()
    fun refreshFields() = bindSecondNumber()
    fun refreshBirthDate() = bindBirthDate()
    fun onSsnVerified() = onNextClicked()
    fun showSsnNotMatching() = showSsnWarningDialog()
    fun showSsnInvalid() = showInvalidWarning()
    fun showSsnIncorrectSize() = showMissingWarning()
    fun showDependentsDone() = navigateToSsnEdit()
    fun showReviewScreen() = navigateToSsnConfirm()
    fun showSelectionRequired() = showErrorDialog()
}
