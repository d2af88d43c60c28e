/*
 * Drives the loading screen from a LoadingState that onRestoreState either creates fresh or reads
 * back from the saved bundle. initData passes the fragment to the presenter through showResult.
 * When the state is pending, onBack clears that flag and then either loads logos at once or
 * schedules the load 1500 ms later. The delayed path sets isStarted, so onResume repeats loadLogos
 * each time the fragment comes back afterwards. releaseViews cancels any scheduled runnable and
 * closes the presenter, while showProgress and showRetry call navigateIfCurrent with the progress
 * or retry action.
 */
package com.elrifen.ezreceipts.a_framework.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import app.login.LoadingPresenter
import login.LoadingState
import login.LoadingView
import app.phone.AccessibilityText
import app.ui.binding.LoadingBinding
import com.elrifen.ezreceipts.a_framework.ui.login.LoadingBindingInflaterException as LoadingFragmentException
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import javax.inject.Inject

class LoadingFragment : BaseFragment<LoadingBinding>(), LoadingView {

  @Inject
  lateinit var presenter: LoadingPresenter
  /**
   * Null until onRestoreState runs; onBack and onResume dereference it with !!, so they depend on
   * that call coming first.
   */
  private var loadingState: LoadingState? = null
  /**
   * Kept so that releaseViews can remove the callback that onBack posts.
   */
  private var delayedProceed: Runnable? = null

  override fun getViewState(): LoadingState? =
    try {
      loadingState
    } catch (e: LoadingFragmentException) {
      null
    }

  override fun initData() {
    try {
      presenter.apply { showResult(this@LoadingFragment) }
    } catch (e: LoadingFragmentException) {
    }
  }

  override fun initViews(view: View) {
    headerLayout.visibility = View.GONE
    AccessibilityText.helper.announce(requireActivity(), getString(StringIds.loadingMessage))
  }

  override fun releaseViews() {
    // Removing the posted runnable stops proceedAfterDelay from using the presenter after the
    // views are released.
    delayedProceed?.let { headerLayout.removeCallbacks(it) }
    delayedProceed = null
    try {
      presenter.apply { onClose() }
    } catch (e: LoadingFragmentException) {
    }
  }

  override fun showProgress() {
    try {
      navigateIfCurrent(ResourceIds.navGraph, ResourceIds.progressAction)
    } catch (e: LoadingFragmentException) {
    }
  }

  override fun getBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> LoadingBinding)? =
      try {
        LoadingBinding::inflate
      } catch (e: LoadingFragmentException) {
        null
      }

  override fun onBack() {
    // isPending is cleared first, so a second onBack call does nothing until something sets it
    // again.
    loadingState!!.apply {
      if (isPending) {
        isPending = false
        if (shouldDelay()) {
          val fragment = this@LoadingFragment
          // Captures the fragment explicitly and runs the companion helper, which reaches the
          // state and the presenter through that reference.
          val proceed = Runnable { proceedAfterDelay(fragment) }
          delayedProceed = proceed
          headerLayout.postDelayed(proceed, 1500L)
        } else {
          presenter.loadLogos()
        }
      }
    }
  }

  override fun getScreenName(): String = "Loading Screen"

  override fun getLayoutResId(): Int = LayoutIds.loadingScreen

  // region Template method overrides

  override fun shouldCheckConnectivity(): Boolean = false

  // endregion

  override fun showRetry() {
    try {
      navigateIfCurrent(ResourceIds.navGraph, ResourceIds.retryAction)
    } catch (e: LoadingFragmentException) {
    }
  }

  companion object {
    private fun proceedAfterDelay(fragment: LoadingFragment) {
      try {
        // isStarted is set before loading, so onResume also calls loadLogos if the fragment is
        // paused and resumed later.
        fragment.loadingState!!.apply { isStarted = true }
        fragment.presenter.loadLogos()
      } catch (e: LoadingFragmentException) {
      }
    }
  }

  override fun onResume() {
    super.onResume()
    loadingState!!.apply {
      if (isStarted) {
        presenter.loadLogos()
      }
    }
  }

  override fun refreshView() {
  }

  override fun onRestoreState(savedInstanceState: Bundle?) {
    try {
      loadingState = LoadingState()
      // With no bundle, or no state key in it, the fresh default LoadingState stays in place.
      savedInstanceState?.let { bundle ->
        if (bundle.containsKey(BaseFragment.stateKey)) {
          loadingState = BundleCompat.getSerializable(
              bundle, BaseFragment.stateKey,
              LoadingState::class.java
          ) as LoadingState?
          loadingState!!.isRestored = true
        }
      }
    } catch (e: LoadingFragmentException) {
    }
  }
}
