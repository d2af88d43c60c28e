package app.torsabex

import mvp.base.BaseView

/**
 * What the claim wizard chooser screen calls on its presenter (TorsaBexChooserFragment).
 */
interface TorsaBexChooserPresenter : BaseView {
    fun attachView(o: Any?)

    fun detachView() = onClose()

    // The presenter's handlers (TorsaBexChooserPresenterImpl)
    fun onDone()
    fun onPrevious()
    fun onNext()
    fun onSubmitCurrentClaim()
    fun onShowDialog()
    fun onShowRequest()
    fun onLinkClicked()
    fun onContinue()
    fun onPnp()
    fun accept()
    fun onBack()
    fun onWellness()
    fun onWellnessBenefitSelected()
    fun onCommuterTransitPassReimburseMeConfirmed()
    fun onCommuterCardReimburseMeConfirmed()
    fun onHcPmb()
    fun onHcPmp()
    fun onDcPmp()
    fun onDcPmb()
    fun onCommuter()
    fun onPayMe()
    fun getAutoPayOptions()
    fun onBenefitTypeSelected()

    // What the chooser screen calls, joined to the handlers above.
    fun onHealthCareClaimSelected() = onHcPmb()
    fun onHealthCareCardReceiptSelected()
    fun onHealthCarePmpSelected() = onHcPmp()
    // The policy option (id 4) shows when torsaBexChooserUseCase.isActive(), the flag under which the
    // presenter loads the pick-and-process (auto-pay) status: it starts pick and process.
    fun onPolicySelected() = onPnp()
    fun onPolicyExtraSelected() = onShowRequest()
    fun onEditableOptionSelected() = onSubmitCurrentClaim()
    fun onPayMeSelected() = onPayMe()
    fun onDependentCareClaimSelected() = onDcPmb()
    fun onDependentCarePmpSelected() = onDcPmp()
    fun onCommuterClaimSelected() = onCommuter()
    fun onWellnessClaimSelected() = onWellness()
    fun onHoldMyReceiptsSelected()
    fun onCommuterCardReimburseMeSelected() = onCommuterCardReimburseMeConfirmed()
    fun onTransitPassReimburseMeSelected() = onCommuterTransitPassReimburseMeConfirmed()
    fun onSubcategorySelected() = onWellnessBenefitSelected()
    fun onRetry() = onPnp()
    fun onCancelConfirmed() = onBack()
    fun onDiscardConfirmed() = accept()
    fun onResetConfirmed() = onBack()
    fun onPendingDismissed() = onLinkClicked()
    fun onClearConfirmed() = onContinue()
}
