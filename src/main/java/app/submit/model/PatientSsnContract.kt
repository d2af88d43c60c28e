package app.submit.model

import mvp.base.BaseView
import mvp.base.PresenterView

/**
 * The patient's SSN entry (SelectPatientSSNDialogFragment) and its presenter
 * (PatientSSNPresenterImpl): what each side calls on the other.
 */
interface PatientSSNPresenter : BaseView {
    fun attachView(view: SsnView) = showResult(view)
    fun detachView() = onClose()

    fun validateSsn()

    /** The dialog's confirm button: the typed number is checked. */
    fun onSubmit() = validateSsn()
}

interface SsnView : PresenterView {
    fun getPatientModel(): PatientSsnState?
    fun showSsnRequiredWarning()
    fun showSsnLengthWarning()
    fun onConfirmAndNavigate()

    // What the presenter calls, joined to the dialog's members.
    fun getState(): PatientSsnState? = getPatientModel()
    fun onSsnAccepted() = onConfirmAndNavigate()
    fun showSsnInvalid() = showSsnRequiredWarning()
    fun showSsnIncorrectSize() = showSsnLengthWarning()

    override fun onBack() {}
}
