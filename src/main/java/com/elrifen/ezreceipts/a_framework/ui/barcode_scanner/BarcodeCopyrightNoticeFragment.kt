package com.elrifen.ezreceipts.a_framework.ui.barcode_scanner

import barcode.BarcodeCopyrightNoticePresenter
import copyrightnotice.BarcodeCopyrightNoticeState
import barcode.BarcodeCopyrightNoticeView
import androidx.core.os.BundleCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.databinding.FragmentBarcodeCopyrightNoticesBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject

class BarcodeCopyrightNoticeFragment : BaseFragment<FragmentBarcodeCopyrightNoticesBinding>(), BarcodeCopyrightNoticeView {

  @Inject lateinit var presenter: BarcodeCopyrightNoticePresenter

  /**
   * Stays null until `onRestoreState` runs, and it can become null again there. `state` and
   * `getViewState` both return this same object.
   */
  private var currentState: BarcodeCopyrightNoticeState? = null

  companion object

  /**
   * The catch blocks in this class name only this nested type, so any other exception thrown
   * inside them still propagates.
   */
  class ArrayOutOfBoundsException : RuntimeException()

  override val state: BarcodeCopyrightNoticeState?
    get() = currentState

  override fun showErrorDialog() {
    try {
      dialogCreator.showAlertDialog(
          requireContext(),
          getString(StringIds.copyright_notice_dialog_title),
          getString(StringIds.copyright_notice_dialog_message),
          getString(StringIds.copyright_notice_dialog_button),
          null,
          null,
          false)
    } catch (e: ArrayOutOfBoundsException) {}
  }

  override fun navigateToNextScreen() {
    try {
      navigateIfCurrent(ResourceIds.navDestination, ResourceIds.navAction)
    } catch (e: ArrayOutOfBoundsException) {}
  }

  override fun initData() {
    try {
      presenter.attach(this)
    } catch (e: ArrayOutOfBoundsException) {}
  }

  override fun initViews(view: View) {
    try {
      headerLayout.setTitle(getString(StringIds.barcode_copyright_notices_title))
      headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
      headerLayout.leftTv.setOnClickListener {
        try {presenter.onBackClicked() } catch (e: ArrayOutOfBoundsException) {}
      }
      viewBinding.actionButton.setOnClickListener {
        try {
          // Stores the switch value before `onContinueClicked` so the presenter sees the user's
          // choice. When `currentState` is null the write is skipped, but the presenter is still
          // called.
          currentState?.acknowledged = viewBinding.toggleSwitch.isChecked
          presenter.onContinueClicked()
        } catch (e: ArrayOutOfBoundsException) {}
      }
    } catch (e: ArrayOutOfBoundsException) {}
  }

  override fun releaseViews() {
    try {
      presenter.release()
    } catch (e: ArrayOutOfBoundsException) {}
  }

  override fun getBindingInflater():
      ((LayoutInflater, ViewGroup?, Boolean) -> FragmentBarcodeCopyrightNoticesBinding)? =
      try {
        // Yields the generated `inflate` function reference; the catch branch would return null
        // instead.
        FragmentBarcodeCopyrightNoticesBinding::inflate
      } catch (e: ArrayOutOfBoundsException) {
        null
      }

  override fun getScreenName(): String = "Barcode - Copyright Notices / Disclaimers"

  override fun getLayoutResId(): Int = LayoutIds.barcode_copyright_notices

  override fun getViewState(): BarcodeCopyrightNoticeState? = currentState

  override fun close() {
    try {
      navController.navigateUp()
    } catch (e: ArrayOutOfBoundsException) {}
  }

  override fun onRestoreState(savedInstanceState: Bundle?) {
    // Starts from a default state so a first launch, with no bundle, still has one.
    currentState = BarcodeCopyrightNoticeState()
    if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.savedStateKey)) {
      // `BundleCompat.getSerializable` returns null when the stored value is missing or of another
      // class, leaving `currentState` null.
      currentState =
          BundleCompat.getSerializable(
              savedInstanceState, savedStateKey, BarcodeCopyrightNoticeState::class.java)
      // Only a restored state is marked busy; a fresh default state is left as created.
      currentState?.setBusy(true)
    }
  }
}
