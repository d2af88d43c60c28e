package app.submit.model

import mvp.base.BaseState
import mvp.base.BaseView
import submit.OneTimePaymentView

/** The one-time payment step's presenter (OneTimePaymentPresenterImpl). */
interface OneTimePaymentPresenter : BaseView {
    fun onOneTimeSelected()
    fun onChooserRefreshed()
    fun onNextPressed()
    fun onCancelPressed()
    fun onWizardReset()

    // The screen's calls (OneTimePaymentFragment), each joined to the handler that does its work.
    fun attachView(view: FileRepository) = showResult(view)
    fun detachView() = onClose()
    /** The first option: pay this claim one time. */
    fun onFirstOptionClicked() = onOneTimeSelected()
    /** The second option: the chooser again, or this screen while one-time stays chosen. */
    fun onSecondOptionClicked() = onChooserRefreshed()
    fun onSubmitConfirmed() = onNextPressed()
    fun onDeleteConfirmed() = onWizardReset()
    fun onExitConfirmed() = onCancelPressed()
}

/** The one-time payment screen (OneTimePaymentFragment), the view its presenter drives. */
interface FileRepository : OneTimePaymentView {
    override fun getViewState(): OneTimePaymentViewState?
    fun showExitDialog()
    fun showSubmitDialog()
    fun showDeleteDialog()
    /** Goes on to the flow's next step (nextAction). */
    fun showLoadError()

    // The presenter's calls, each joined to the screen's member that does it.
    override fun showOneTimeConfirm() = showSubmitDialog()
    override fun openTorsaBex() = showLoadError()
    /** The screen stays; its options are drawn in initViews. */
    override fun showOneTimePayment() {}
    override fun onBack() {}
}

/** The one-time payment screen's saved state (only the busy flag). */
class OneTimePaymentViewState : BaseState()
