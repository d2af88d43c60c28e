package app.submit.model

import mvp.base.BaseView
import mvp.base.PresenterView

/**
 * The expense-type dialog (SelectDescriptionDialogFragment) and its presenter
 * (SelectDescriptionPresenterImpl): what each side calls on the other.
 */
interface DescriptionPresenter : BaseView {
    fun attach(view: DescriptionView) = showResult(view)
    fun detach() = onClose()

    fun onContinue()
    fun onReset()
    fun onRefresh()

    // What the dialog calls, joined to the handlers above.
    /** An expense type picked from the list. */
    fun onExpenseChosen() = onContinue()
    /** The alert accepted: the choice is handed back. */
    fun confirm() = onRefresh()
    /** The alert declined: the choice is dropped. */
    fun cancel() = onReset()
}

interface DescriptionView : PresenterView {
    override fun getViewState(): SelectDescriptionState?

    fun refreshFilteredList()
    fun showDialog()
    fun showConfirmDialog()
    fun saveAndDismiss()

    // What the presenter calls, joined to the dialog's members.
    fun showOptions() = refreshFilteredList()
    fun showAlertDialog() = showConfirmDialog()
    fun navigateNext() = saveAndDismiss()
    fun refresh() = saveAndDismiss()

    /** BasePresenter's redraw once bound. */
    override fun onBack() = refreshFilteredList()
}

/** The dialog's state, as the presenter reads it (the dialog keeps its own under this name). */
val DescriptionView.state: SelectDescriptionState? get() = viewState
