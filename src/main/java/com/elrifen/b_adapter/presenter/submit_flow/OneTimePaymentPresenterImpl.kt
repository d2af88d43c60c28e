/*
 * Steers the payment step between a one-time payment flow and the chooser screen, keyed on the
 * isOneTime flag of the injected chooser use case. Binding a view, whether through bindRequest or
 * showResult, goes through initView, which binds the view and then disables the chooser. The
 * handlers read or change chooser state first and then pick which screen to show.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.submit.model.OneTimePaymentPresenter
import submit.OneTimePaymentView
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView
import chooser.ClaimWizardChooserUseCase

class OneTimePaymentPresenterImpl : BasePresenter(), OneTimePaymentPresenter {

    @Inject
    lateinit var torsaBexChooserUseCase: ClaimWizardChooserUseCase

    /**
     * Selecting one-time for the first time sets the flag and shows the chooser. A second
     * selection, while the flag is still set, asks for confirmation instead.
     */
    override fun onOneTimeSelected() {
        if (torsaBexChooserUseCase.isOneTime) {
            view<OneTimePaymentView>()?.showOneTimeConfirm()
        } else {
            torsaBexChooserUseCase.isOneTime = true
            view<OneTimePaymentView>()?.showChooserScreen()
        }
    }

    /**
     * refresh() runs first so that the branch reads the flag after the refresh.
     */
    override fun onChooserRefreshed() {
        torsaBexChooserUseCase.refresh()
        if (torsaBexChooserUseCase.isOneTime) {
            view<OneTimePaymentView>()?.showOneTimePayment()
        } else {
            view<OneTimePaymentView>()?.showChooserScreen()
        }
    }

    /**
     * The three checks run in order and stop at the first false one. For example, with no
     * receipts, hasPaymentMethod is never called.
     */
    override fun onNextPressed() {
        if (torsaBexChooserUseCase.hasValidChoice()
                && torsaBexChooserUseCase.hasReceipts()
                && torsaBexChooserUseCase.hasPaymentMethod()) {
            view<OneTimePaymentView>()?.openTorsaBex()
        } else if (torsaBexChooserUseCase.isOneTime) {
            view<OneTimePaymentView>()?.showOneTimePayment()
        } else {
            view<OneTimePaymentView>()?.showChooserScreen()
        }
    }

    /**
     * isOneTime keeps whatever state reset() leaves it in, whereas onWizardReset always forces it
     * to false.
     */
    override fun onCancelPressed() {
        torsaBexChooserUseCase.reset()
        view<OneTimePaymentView>()?.showChooserScreen()
    }

    override fun onWizardReset() {
        torsaBexChooserUseCase.reset()
        torsaBexChooserUseCase.isOneTime = false
        view<OneTimePaymentView>()?.showChooserScreen()
    }

    /**
     * The cast throws for a null request or for any other view type.
     */
    override fun bindRequest(request: PresenterView?) = initView(request as OneTimePaymentView)

    override fun showResult(request: Any?) = initView(request as OneTimePaymentView)

    fun initView(view: OneTimePaymentView) {
        super.bindRequest(view)
        torsaBexChooserUseCase.isChooserEnabled = false
    }
}
