package app.submit.model

import mvp.base.BaseView

/** The one-time payment step's presenter (OneTimePaymentPresenterImpl). */
interface OneTimePaymentPresenter : BaseView {
    fun onOneTimeSelected()
    fun onChooserRefreshed()
    fun onNextPressed()
    fun onCancelPressed()
    fun onWizardReset()
}
