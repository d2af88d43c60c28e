/*
 * Loading-screen fragment that binds the base fragment to the Loading state, with
 * TSLoadingBaseView as the base view and TSCameraLoadingView as the content view.
 */
package com.obridex.identityverification.ui.fragments

import androidx.annotation.Keep
import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.customviews.TSLoadingBaseView
import com.obridex.identityverification.ui.customviews.preview.TSCameraLoadingView

@Keep
internal class TSLoadingFragment :
    TSBaseFragment<TSScreenState.Loading, TSCameraLoadingView, TSLoadingBaseView>() {

    override val screenStateType: Class<TSScreenState.Loading>
        get() = TSScreenState.Loading::class.java

    /**
     * Created lazily with requireContext, so the first access must come once the fragment is
     * attached; later accesses reuse the same instance.
     */
    private val baseViewDelegate = lazy { TSLoadingBaseView(requireContext()) }
    override val baseView: TSLoadingBaseView
        get() = baseViewDelegate.value
    private val baseContentViewDelegate = lazy { TSCameraLoadingView(requireContext()) }
    override val baseContentView: TSCameraLoadingView
        get() = baseContentViewDelegate.value
}
