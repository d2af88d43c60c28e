/*
 * Shows a pair of logo images, with their state held in a LogoSelectionState that onRestoreState
 * creates fresh or reads from the saved bundle. After the view is laid out, initViews records the
 * icon views' heights in the state and asks the presenter to select logos. While erLogoVisible is
 * set, onBack clears it, binds the ER drawable to secondIcon and the DR drawable to firstIcon, and
 * one second later sets drLogoVisible and calls presenter.onSkip. onResume calls onSkip again
 * whenever drLogoVisible is already set, and releaseViews closes the presenter.
 */
package com.elrifen.ezreceipts.a_framework.ui.login

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.BundleCompat
import app.login.LogoSelectionState
import app.login.LogosPresenter
import app.login.LogosView
import app.phone.AccessibilityText
import app.ui.binding.IconPairBinding
import com.elrifen.ezreceipts.a_framework.ui.login.LogosBindingInflaterParseException as LogosFragmentException
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import javax.inject.Inject

class LogosFragment : BaseFragment<IconPairBinding>(), LogosView {

  @Inject
  lateinit var presenter: LogosPresenter
  private var logosState: LogoSelectionState? = null

  override fun getViewState(): LogoSelectionState? =
    try {
      logosState
    } catch (e: LogosFragmentException) {
      null
    }

  // Shows the drawable in the ER or the other logo view at the given width, or hides the view
  private fun bindLogo(
    drawable: Drawable?,
    isErLogo: Boolean,
    maxLogoWidth: Int
  ) {
    val imageView: ImageView = if (isErLogo) {
      viewBinding.secondIcon
    } else {
      viewBinding.firstIcon
    }

    // A view is shown only when it has a drawable and a width other than -1. For example, width
    // 120 on a view that is currently 80 wide resizes it to 120, while -1 hides it.
    if (drawable != null && maxLogoWidth != -1) {
      imageView.visibility = View.VISIBLE
      imageView.layoutParams.apply {
        // Layout params are reassigned only when the width changes, because setting them requests
        // a new layout.
        if (width != maxLogoWidth) {
          width = maxLogoWidth
          imageView.layoutParams = this
        }
      }
      imageView.setImageDrawable(drawable)
    } else {
      imageView.visibility = View.GONE
    }
  }

  override fun initData() {
    try {
      presenter.apply { showResult(this@LogosFragment) }
    } catch (e: LogosFragmentException) {
    }
  }

  override fun initViews(view: View) {
    headerLayout.visibility = View.GONE
    AccessibilityText.helper.announce(requireActivity(), getString(StringIds.logosMessage))

    val fragment = this

    // Stores the heights of the logo views once the view has been laid out
    view.post {
      try {
        // The posted block runs later, possibly after the fragment has paused; in that case it
        // skips both the measurement and the selection.
        if (fragment.isResumed) {
          // logosState is read null-safely here, so a missing state skips the stores but still
          // calls selectLogos.
          fragment.logosState?.maxLogoWidth = fragment.viewBinding.secondIcon.height
          fragment.logosState?.logoWidth = fragment.viewBinding.firstIcon.height
          fragment.presenter.selectLogos()
        }
      } catch (e: LogosFragmentException) {
      }
    }
  }

  override fun releaseViews() {
    try {
      presenter.apply { onClose() }
    } catch (e: LogosFragmentException) {
    }
  }

  override fun getBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> IconPairBinding)? =
      try {
        IconPairBinding::inflate
      } catch (e: LogosFragmentException) {
        null
      }

  override fun onBack() {
    // Requires onRestoreState to have run first; otherwise the !! throws.
    val state = logosState!!
    if (state.erLogoVisible) {
      // Clearing the flag first makes a repeated onBack call a no-op.
      state.erLogoVisible = false

      // A non-null logo must be a Drawable, or the cast throws ClassCastException.
      val erDrawable: Drawable? = if (state.erLogoInfo.logo.get() != null) {
        state.erLogoInfo.logo.get() as Drawable
      } else {
        null
      }
      bindLogo(erDrawable, true, state.erLogoInfo.maxLogoWidth)

      val drDrawable: Drawable? = if (state.drLogoInfo.logo.get() != null) {
        state.drLogoInfo.logo.get() as Drawable
      } else {
        null
      }
      bindLogo(drDrawable, false, state.drLogoInfo.maxLogoWidth)

      val fragment = this
      viewBinding.container.postDelayed({
        onLogosShown(fragment)
      }, 1000L)
    }
  }

  companion object {
    private fun onLogosShown(fragment: LogosFragment) {
      // drLogoVisible lets onResume repeat onSkip if the fragment returns after this callback has
      // run.
      fragment.logosState?.drLogoVisible = true

      fragment.presenter.onSkip()
    }
  }

  override fun getScreenName(): String = "Logos Screen"

  override fun getLayoutResId(): Int = LayoutIds.logosScreen

  // region Template method overrides

  override fun isSessionActive(): Boolean = false

  override fun shouldCheckConnectivity(): Boolean = false

  override fun showRetry() {
    try {
      navigateIfCurrent(ResourceIds.logosNavGraph, ResourceIds.logosRetryAction)
    } catch (e: LogosFragmentException) {
    }
  }

  override fun onResume() {
    try {
      super.onResume()

      logosState?.takeIf { it.drLogoVisible }?.apply {
        presenter.apply {
          onSkip()
        }
      }
    } catch (e: LogosFragmentException) {
    }
  }

  override fun refreshView() {
  }

  // endregion

  override fun onRestoreState(savedInstanceState: Bundle?) {
    logosState = LogoSelectionState()
    // With no bundle or no state key, the fresh default state is kept; a restored state is flagged
    // with isRestored.
    savedInstanceState?.let { bundle ->
      if (bundle.containsKey(BaseFragment.stateKey)) {
        logosState = BundleCompat.getSerializable(
            bundle, BaseFragment.stateKey,
            LogoSelectionState::class.java
        ) as LogoSelectionState?
        logosState!!.isRestored = true
      }
    }
  }
}
