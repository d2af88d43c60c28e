package com.elrifen.b_adapter.presenter.two_fa

import Db.a_2
import com.elrifen.c_business.login.LoginUseCase
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import errors.ErrorTranslator
import mvp.base.BasePresenter
import mvp.base.PresenterView
import auth.twofa.DeliveryMethod
import auth.twofa.TwoFaPinOptionsPresenter
import auth.twofa.TwoFaPinOptionsView
import twofa.usecase.AccountView
import javax.inject.Inject
import javax.inject.Named

/**
 * Concrete presenter implementation for Two-FA PIN options.
 */
class TwoFaPinOptionsPresenterImpl : BasePresenter(), TwoFaPinOptionsPresenter {
  @Inject
  @Named
  lateinit var errorTranslator: ErrorTranslator

  @Inject
  lateinit var loginUseCase: LoginUseCase
  @Inject
  lateinit var twoFaUseCase: AccountView

  /**
   * Null while no view is bound, so every use below has to tolerate a missing view.
   */
  internal val viewOrNull: TwoFaPinOptionsView?
    get() = request as TwoFaPinOptionsView?

  private fun resetLoadingState() {
    viewOrNull?.state!!.setBusy(false)
    viewOrNull?.stopLoading()
  }

  private fun resetLoadingStateOnFailure() {
    viewOrNull?.state!!.setBusy(false)
    viewOrNull?.stopLoading()
  }

  override fun requestPinOrActivationLink() {
    // Nothing is requested unless a view, its state and a selected method all exist; otherwise the
    // call returns silently.
    val view = viewOrNull ?: return
    val pinUiState = view.state ?: return
    val selectedMethod = pinUiState.selectedMethod ?: return

    val deliveryOption = TwoFaDeliveryOptions(
      selectedMethod.type,
      selectedMethod.selectedId,
      selectedMethod.maskedValue,
      selectedMethod.isActivation,
    )

    // Busy while the request is subscribed; cleared again once it finishes
    if (deliveryOption.isActivation) {
      addDisposable(
        twoFaUseCase.sendActivationLink(deliveryOption)
          .g {
            viewOrNull?.state?.setBusy(true)
            viewOrNull?.stopLoading()
          }
          .p(a_2.b())
          .h(
            PinCheckConsumer(this, pinUiState)
          )
          .e { resetLoadingState() }
          .r())
    } else {
      addDisposable(
        twoFaUseCase.sendPin(deliveryOption)
          .g {
            viewOrNull?.state?.setBusy(true)
            viewOrNull?.stopLoading()
          }
          .p(a_2.b())
          .h(
            PinDeliveryConsumer(this, pinUiState)
          )
          .e { resetLoadingStateOnFailure() }
          .r()
      )
    }
  }

  override fun refreshPinState() {
    // Pin entry is shown only when the first listed method is an activation; a null or empty list
    // goes to the error view.
    if (!viewOrNull?.state?.methods.isNullOrEmpty() && viewOrNull?.state?.methods?.get(0)?.isActivation == true) {
      viewOrNull?.showPinEntry()
    } else {
      viewOrNull?.showError()
    }
  }

  override fun startLoading() {
    viewOrNull?.showLoading()
  }

  override fun stopLoading() {
    viewOrNull?.hideLoading()
  }
  
  override fun bindRequest(view: PresenterView) {
    bindView(view as TwoFaPinOptionsView)
  }
  
  override fun showResult(result: Any?) {
    bindView(result as TwoFaPinOptionsView)
  }

  fun bindView(view: TwoFaPinOptionsView) {
    super.bindRequest(view)
    // The bound view must already carry a state; this throws if it does not.
    val state = view.state!!
    
    state.isLoadingOptions= loginUseCase.isEnabled()
    twoFaUseCase.refresh()
    // Replaced on every bind with the history read after refresh, keeping its order, so index 0
    // checked in refreshPinState is the first history entry.
    state.methods= twoFaUseCase
      .getHistory()
      .mapTo(ArrayList()) {
        DeliveryMethod(it.deliveryMethodType, it.deliverySourceId, it.maskedValue, it.isActivation)
      }
    // Cleared on each bind so an earlier choice is never reused; requests do nothing until a
    // method is picked again.
    state.selectedMethod= null
    view.onBack()
  }
}
