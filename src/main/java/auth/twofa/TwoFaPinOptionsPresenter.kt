package auth.twofa

import mvp.base.BaseView

/** The presenter of the two-factor PIN delivery options (TwoFaPinOptionsFragment). */
interface TwoFaPinOptionsPresenter : TwoFaOptionsPresenter, BaseView {
    fun refreshPinState()

    fun startLoading()

    fun stopLoading()

    fun onBackPressed()
}
