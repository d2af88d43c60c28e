package app.torsabex

import mvp.base.BaseView

/**
 * What the claim wizard chooser screen calls on its presenter (TorsaBexChooserFragment).
 */
interface TorsaBexChooserPresenter : BaseView {
    fun attachView(o: Any?)
    fun detachView()

    fun onHealthCareClaimSelected()
    fun onHealthCareCardReceiptSelected()
    fun onHealthCarePmpSelected()
    fun onPolicySelected()
    fun onPolicyExtraSelected()
    fun onEditableOptionSelected()
    fun onPayMeSelected()
    fun onDependentCareClaimSelected()
    fun onDependentCarePmpSelected()
    fun onCommuterClaimSelected()
    fun onWellnessClaimSelected()
    fun onHoldMyReceiptsSelected()
    fun onCommuterCardReimburseMeSelected()
    fun onTransitPassReimburseMeSelected()

    fun onSubcategorySelected()
    fun onRetry()
    fun onCancelConfirmed()
    fun onDiscardConfirmed()
    fun onBenefitTypeSelected()
    fun onResetConfirmed()
    fun onPendingDismissed()
    fun onClearConfirmed()
}
