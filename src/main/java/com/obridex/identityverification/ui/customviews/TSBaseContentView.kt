package com.obridex.identityverification.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.obridex.identityverification.logic.TSScreenState

/**
 * Base for content placed inside a TSBaseView. The type parameter ties each content view to one
 * TSScreenState subtype, so setContentData only gets that state.
 */
internal abstract class TSBaseContentView<SCREEN_STATE : TSScreenState> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called to set the needed texts and information of the current view.
     *
     * @param screenState a [TSScreenState] object containing the texts and data to set the states of the current view.
     */
    abstract fun setContentData(screenState: SCREEN_STATE)

}
