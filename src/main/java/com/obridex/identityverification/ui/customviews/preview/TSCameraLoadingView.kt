/*
 * Binds a screen state of type TSScreenState.Loading to a layout that holds only a progress bar.
 */
package com.obridex.identityverification.ui.customviews.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.customviews.TSBaseContentView
import com.obridex.idv.databinding.TSCameraLoadingViewBinding

/** The loading screen between camera steps: a progress indicator (t_s_camera_loading_view). */
internal class TSCameraLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TSBaseContentView<TSScreenState.Loading>(context, attrs, defStyleAttr) {

    /**
     * With attachToParent set to true, the inflated layout becomes this view's child during
     * construction.
     */
    private val binding = TSCameraLoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * No field of the state is read. Every Loading state only shows the progress bar, and nothing
     * in this class hides it again.
     */
    override fun setContentData(screenState: TSScreenState.Loading) {
        binding.progressBar.visibility = View.VISIBLE
    }
}
