package submit

import mvp.base.PresenterView

/** The one-time payment step, as OneTimePaymentPresenterImpl drives it. */
interface OneTimePaymentView : PresenterView {
    fun showOneTimeConfirm()
    fun showChooserScreen()
    fun showOneTimePayment()
    fun openTorsaBex()
}
