/*
 * Runs a settings screen under a top-mode header and hands itself to the injected presenter
 * through showResult in initData, then calls onClose in releaseViews. onRestoreState must run
 * before onBack, because onBack dereferences the state with !!. onBack binds the state's start and
 * end options into the settings view. A tapped model opens an info dialog, and a chosen option is
 * stored on the shared state before the presenter is asked for completion. A one-shot isEnabled
 * flag on the state triggers navigation to the settings destination.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import compat.BundleParcels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.obtaro.AutoPayOption
import app.obtaro.CompletionView
import app.obtaro.HasPlanSettingsState
import app.obtaro.PlanSettingsState
import app.ui.binding.PptSettingsBinding as FragmentPnpSettingsBinding
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject

class ObtaRoSettingsFragment : HeaderBackFragment<FragmentPnpSettingsBinding>(),
  HasPlanSettingsState {
  @Inject
  lateinit var presenter: CompletionView

  override fun getBindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, FragmentPnpSettingsBinding> =
    Companion.BindingInflater

  override fun getLayoutResId(): Int =
    LayoutIds.fragmentPnpSettings

  override fun getScreenName(): String =
    "Pick And Process Settings"

  private var state: PlanSettingsState? = null

  override fun getViewState(): PlanSettingsState? =
    state

  override fun initData() {
    presenter.showResult(this)
  }

  override fun initViews(view: View) {
    super.initViews(view)
    headerLayout.mode = HeaderLinearLayout.Mode.TOP
    headerLayout.setTitle(getString(StringIds.obtaRoSettingsTitle))
  }

  override fun releaseViews() {
    presenter.onClose()
  }

  /**
   * Each restore starts from a fresh state; a parcel saved under stateKey() replaces it and is
   * marked busy.
   */
  override fun onRestoreState(savedInstanceState: Bundle?) {
    state = PlanSettingsState()
    if (savedInstanceState != null && savedInstanceState.containsKey(stateKey())) {
      state = BundleParcels.getParcelable(
        savedInstanceState, stateKey(),
        PlanSettingsState::class.java
      )
      state!!.busy = true
    }
  }

  override fun onBack() {
    // The loading indicator follows the state's isVisible and stays hidden when there is no state.
    setLoadingVisible(
      if (state == null) false else state!!.isVisible
    )
    val settingsState = state!!
    if (settingsState.start != null) {
      viewBinding.settingsView.bindOptions(settingsState.start!!,
        settingsState.end)
      viewBinding.settingsView.setObtaRoSettingsViewCallback(object :
        ObtaRoPptSettingsView.Callback {
        override fun onModelSelected(model: AutoPayOption) {
          // Values other than the three matched leave info null, so the dialog shows the title
          // without extra text.
          var info: String? = null
          when (model.value) {
            "AUTO_PMP" -> info =
              getString(StringIds.autoPmpOptionInfo)

            "AR" -> info =
              getString(StringIds.arOptionInfo)

            "PNP" -> info =
              getString(StringIds.pnpOptionInfo)
          }
          dialogCreator.showSimpleDialog(requireContext(), model.title,
            info, null, null, true)
        }

        override fun onOptionSelected(optionSelected: String) {
          // The label is written to the shared state first so it is already set when
          // showCompletion runs.
          state!!.label = optionSelected
          presenter.showCompletion()
        }
      })
    }
    if (settingsState.isEnabled) {
      // Clearing the flag before navigating makes the navigation fire once per enable, even if
      // onBack runs again.
      settingsState.isEnabled = false
      navigateIfCurrent(ResourceIds.pnpSettingsDestination, ResourceIds.pnpSettingsAction)
    }
  }

  companion object {
    /**
     * Adapts the generated binding's inflate(inflater, parent, attachToParent) to Function3.
     */
    private object BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentPnpSettingsBinding> {
      override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentPnpSettingsBinding {
        return FragmentPnpSettingsBinding.inflate(p1, p2, p3)
      }
    }
  }
}
