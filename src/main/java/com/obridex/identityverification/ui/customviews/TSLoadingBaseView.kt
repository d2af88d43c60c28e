/*
 * Binds the generic regular base view to the loading screen state and its camera loading content
 * view, and adds no behaviour of its own.
 */
package com.obridex.identityverification.ui.customviews

import android.content.Context
import android.util.AttributeSet

import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.customviews.preview.TSCameraLoadingView

internal class TSLoadingBaseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TSRegularBaseView<TSScreenState.Loading, TSCameraLoadingView>(context, attrs, defStyleAttr)
