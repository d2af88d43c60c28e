/*
 * Hosts one content view inside an inflated container layout, with no camera involved. Each
 * setContent call puts the given content view into that container, filling it.
 */
package com.obridex.identityverification.ui.customviews

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obridex.identityverification.logic.TSScreenState
import com.obridex.idv.databinding.TSRegularBaseViewBinding

internal open class TSRegularBaseView<SCREEN_STATE : TSScreenState, BASE_CONTENT_VIEW : TSBaseContentView<SCREEN_STATE>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TSBaseView<SCREEN_STATE, BASE_CONTENT_VIEW>(context, attrs, defStyleAttr) {

    private val binding = TSRegularBaseViewBinding.inflate(
        LayoutInflater.from(context)
    )

    /**
     * Runs at construction, so the container exists before setContent is called.
     */
    init {
        addView(
            binding.root, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun setContent(activity: Activity, view: BASE_CONTENT_VIEW) {
        // Clearing first means the container holds only the latest content view, so a repeated
        // setContent replaces the content rather than stacking it.
        binding.regularBaseViewContainer.removeAllViews()
        val params = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.regularBaseViewContainer.addView(view, params)
    }
}
