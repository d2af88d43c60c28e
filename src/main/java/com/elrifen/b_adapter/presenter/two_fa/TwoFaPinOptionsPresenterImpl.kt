/*
 * Presents the choice of a two-factor PIN delivery method. bindView attaches the view, fills its
 * state with methods built from the use case history and clears the selection. submitSelection
 * then sends the chosen method through retryRequest for isOidc options or sendRequest otherwise.
 * It hands the result on the main thread to PinCheckConsumer or PinDeliveryConsumer, which read
 * the injected fields and viewOrNull, so injection must precede these calls.
 */
package com.elrifen.b_adapter.presenter.two_fa

import io.reactivex.android.schedulers.AndroidSchedulers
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
   * Casts the base request; a non-null request of another type throws ClassCastException.
   */
  internal val viewOrNull: TwoFaPinOptionsView?
    get() = request as TwoFaPinOptionsView?

  private fun resetLoadingState() {
    viewOrNull?.viewState?.setBusy(false)
    viewOrNull?.updateLoading()
  }

  private fun resetLoadingStateOnFailure() {
    viewOrNull?.viewState?.setBusy(false)
    viewOrNull?.updateLoading()
  }

  override fun submitSelection() {
    // A missing view, state or selection ends the call silently, with no request sent.
    val view = viewOrNull ?: return
    val pinUiState = view.viewState ?: return
    val selectedMethod = pinUiState.selectedMethod ?: return

    val deliveryOption = TwoFaDeliveryOptions(
      selectedMethod.type,
      selectedMethod.address,
      selectedMethod.hint,
      selectedMethod.primary,
      selectedMethod.iconRes,
    )

    // Busy while the request is subscribed; cleared again once it finishes
    if (deliveryOption.isOidc) {
      // The chain is registered through addDisposable, and doFinally clears busy on success, error
      // or disposal alike.
      addDisposable(
        twoFaUseCase.retryRequest(deliveryOption)
          .doOnSubscribe {
            viewOrNull?.viewState?.setBusy(true)
            viewOrNull?.updateLoading()
          }
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSuccess(
            PinCheckConsumer(this, pinUiState)
          )
          .doFinally { resetLoadingState() }
          .subscribe())
    } else {
      addDisposable(
        twoFaUseCase.sendRequest(deliveryOption)
          .doOnSubscribe {
            viewOrNull?.viewState?.setBusy(true)
            viewOrNull?.updateLoading()
          }
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSuccess(
            PinDeliveryConsumer(this, pinUiState)
          )
          .doFinally { resetLoadingStateOnFailure() }
          .subscribe()
      )
    }
  }

  override fun refreshPinState() {
    // The passcode is shown only when the first listed method is primary; an empty or missing
    // list, or a non-primary first method, navigates to error.
    if (!viewOrNull?.viewState?.methods.isNullOrEmpty() && viewOrNull?.viewState?.methods?.get(0)?.primary == true) {
      viewOrNull?.showPasscode()
    } else {
      viewOrNull?.navigateToError()
    }
  }

  override fun onPrimaryClicked() {
    viewOrNull?.openTerms()
  }

  override fun onSecondaryClicked() {
    viewOrNull?.openPrivacy()
  }

  override fun onBackPressed() {
    viewOrNull?.goBack()
  }

  /**
   * startLoading and stopLoading make the same call, and neither changes the busy flag.
   */
  override fun startLoading() {
    viewOrNull?.updateLoading()
  }

  override fun stopLoading() {
    viewOrNull?.updateLoading()
  }
  
  /**
   * Both entry points route through bindView, and a view of another type throws
   * ClassCastException.
   */
  override fun bindRequest(view: PresenterView?) {
    bindView(view as TwoFaPinOptionsView)
  }
  
  override fun showResult(result: Any?) {
    bindView(result as TwoFaPinOptionsView)
  }

  fun bindView(view: TwoFaPinOptionsView) {
    super.bindRequest(view)
    // The view must already carry a view state, or !! throws.
    val state = view.viewState!!
    
    state.isLoadingOptions= loginUseCase.isMfaRequired()
    twoFaUseCase.refresh()
    state.methods= twoFaUseCase
      .getHistory()
      .mapTo(ArrayList()) {
        // A journey option's place in the journey's list rides in iconRes (as on the journey's own
        // options screen), so the chosen option is found again and the PIN screen names it.
        DeliveryMethod(it.deliveryMethodType, it.deliveryMethodSourceID, it.maskedValue, it.isOidc, it.listIndex)
      }
    // Clearing the selection makes submitSelection a no-op until a new method is chosen.
    state.selectedMethod= null
    view.onBack()
  }
}
